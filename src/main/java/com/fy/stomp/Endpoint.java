/*
 * Host and port of a server, both kept as strings; of sets the two in one call.
 */
package com.fy.stomp;

public class Endpoint {
    private String host;
    private String port;

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    /**
     * Neither value is checked, so null or empty strings are stored as given.
     */
    public static Endpoint of(String host, String port) {
        Endpoint endpoint = new Endpoint();
        endpoint.setHost(host);
        endpoint.setPort(port);
        return endpoint;
    }
}
