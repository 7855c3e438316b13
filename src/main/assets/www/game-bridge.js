/* Placeholder game pages' bridge: cordova.exec(success, fail, service, action, args) handed to the
   native side through window._cordovaNative; answers come back via cordovaCallback(id, ok, message). */
(function () {
    var callbacks = {};
    var nextId = 1;
    window.cordovaCallback = function (id, ok, message) {
        var cb = callbacks[id];
        delete callbacks[id];
        if (cb) {
            (ok ? cb.success : cb.fail)(message);
        }
    };
    window.cordova = {
        exec: function (success, fail, service, action, args) {
            var id = service + (nextId++);
            callbacks[id] = {success: success || function () {}, fail: fail || function () {}};
            window._cordovaNative.exec(service, action, id, JSON.stringify(args || []));
        }
    };
    function show(text) {
        document.getElementById('result').textContent = typeof text === 'string' ? text : JSON.stringify(text);
    }
    window.game = function (action, args) {
        cordova.exec(show, function (e) { show('error: ' + e); }, 'RiskExpressPlugin', action, args);
    };
})();
