/*
 * Holds the searchable stock list in the static stocks field and keeps it current from a
 * downloaded zip. The constructor fills the list from the bundled allstocks.json asset.
 * refreshStocks then either loads the cached allstocks file or calls downloadStockJson, whose
 * OkHttp callback saves the zip and calls unzipStockJson. That method checks entry paths, extracts
 * and parses stockJson and, above 3000 entries, renames it to allstocks and stores the download
 * time. Failed or short results go through loadFallbackStocks.
 */
package com.fy.information.utils;

import com.fy.information.bean.StockFilterBean;
import com.fy.information.constant.AppConstants;
import com.fy.information.constant.ListenerManager;
import com.fy.information.greendao.DbManager;
import com.fy.information.greendao.gen.FreeStockDao;
import com.fy.information.mvp.api.ApiClient;
import com.fy.information.mvp.view.base.BaseApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class StockListManager {
    private FreeStockDao stockDao;
    
    /**
     * Each load replaces this list as a whole; searchStocks also sets priority and selection on
     * these shared entries.
     */
    public static List<StockFilterBean.StockFilterItem> stocks = new ArrayList<>();
    private String stockZipPath = AppConstants.stockDir+"stockJson.zip";
    private String stockDirPath = AppConstants.stockDir;
    private String stockJsonPath = AppConstants.stockDir+"stockJson";
    private String allStocksPath = AppConstants.stockDir+"allstocks";
    private final okhttp3.OkHttpClient httpClient;
    private ListenerManager dataHelper;
    private static StockListManager instance;

    /**
     * The instance is created on the first call, so that call also opens the DAO and parses the
     * bundled asset on the calling thread.
     */
    public static StockListManager getInstance(){
        if (instance == null) {
            instance = new StockListManager();
        }

        return instance;
    }

    private StockListManager() {
        httpClient = ApiClient.createHttpClient();
        dataHelper = new ListenerManager();
        stockDao = DbManager.getInstance().getDaoSession().getFreeStockDao();
        String values = AssetReader.readAsset("allstocks.json",BaseApplication.appContext);
        stocks = GsonHelper.getInstance().fromJsonToList(values,StockFilterBean.StockFilterItem.class);
    }

    /**
     * Downloads when there is no cached file, no stored time, a stored time not from today, or a
     * download made early today (as DateUtils.isEarlyMorning judges) while it is no longer early.
     * Otherwise it parses the cached file. So a list fetched early this morning is fetched again
     * once the morning has passed, but one fetched this afternoon is reused.
     */
    public void refreshStocks(){
        boolean needDownloadFile = false;
        //如果本地已经保存过文件了
        if (FileUtils2.fileExists(allStocksPath)){
            if (SpUtils.contains(BaseApplication.appContext,"last_download_stockjson_time")){
                long lastDownloadTime = SpUtils.getLong(BaseApplication.appContext,"last_download_stockjson_time",0L);
                if (DateUtils.isToday(lastDownloadTime)){
                    if (DateUtils.isEarlyMorning(lastDownloadTime)){
                        //上一次下载是在早上，而现在不早了，则需要重新下载
                        if (!DateUtils.isEarlyMorning(System.currentTimeMillis())){
                            needDownloadFile = true;
                        }
                    }
                }else{
                    needDownloadFile = true;
                }
            }else{
                needDownloadFile = true;
            }
        }else{
            needDownloadFile = true;
        }

        if (needDownloadFile){
            downloadStockJson();
        }else{
            loadStocksFromFile(allStocksPath);
        }
    }

    public void downloadStockJson(){
        okhttp3.Request request = new okhttp3.Request.Builder().url(AppConstants.riskAppUrl + "data/stockJson.zip").build();
        // enqueue runs these callbacks on an OkHttp worker thread, so saving, extracting and
        // parsing all happen off the caller's thread. A network failure is only printed and leaves
        // stocks unchanged.
        httpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                try {
                    is = response.body().byteStream();
                    long total = response.body().contentLength();

                    // The zip is written and unpacked only for a successful status with a known
                    // positive length, so a response of unknown length (-1) is dropped. mkdir
                    // creates just one missing level.
                    if (response.isSuccessful() && total > 0) {
                        File file = new File(stockZipPath);
                        if (!file.getParentFile().exists()) {
                            file.getParentFile().mkdir();
                        }

                        fos = new FileOutputStream(file);
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                        }
                        fos.flush();

                        unzipStockJson();
                    }
                } catch (Exception e) {
                } finally {
                    try {
                        if (is != null) is.close();
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null) fos.close();
                    } catch (IOException e) {

                    }
                }
            }
        });
    }

    public void unzipStockJson(){
        try{
            net.lingala.zip4j.core.ZipFile zipFile = new net.lingala.zip4j.core.ZipFile(stockZipPath);

            File file = new File(stockDirPath);
            if (!file.getParentFile().exists()){
                file.getParentFile().mkdir();
            }
            // The entry check runs before extractAll, so a zip with any entry that would land
            // outside the stock directory is never extracted, and the fallback list is loaded
            // instead.
            if (!entriesWithinDir(stockZipPath, stockDirPath)){
                loadFallbackStocks();
                return;
            }
            zipFile.extractAll(stockDirPath);

            loadStocksFromFile(stockJsonPath);

            // More than 3000 entries is taken as a complete list. Only then does the extraction
            // replace the cached allstocks and the download time get stored, which lets
            // refreshStocks skip the next download.
            if (stocks!=null && stocks.size()>3000){
                //本地保存文件，方便下次直接使用
                FileUtils2.deleteFileOrDir(allStocksPath);
                File toFile = new File(allStocksPath);
                File fromFile = new File(stockJsonPath);
                fromFile.renameTo(toFile);

                SpUtils.putLong(BaseApplication.appContext,"last_download_stockjson_time",System.currentTimeMillis());
            }else{
                loadFallbackStocks();
            }
        }catch (net.lingala.zip4j.exception.ZipException e){
            e.printStackTrace();
        }
    }

    /**
     * Resolves each entry name against the directory and canonicalizes it, so ".." parts are
     * collapsed before the comparison. With directory /s and entry ../x, the target is /x, which
     * is neither /s nor under /s/, so the result is false. The trailing separator keeps a sibling
     * such as /s2 from passing. Any IOException also gives false.
     */
    private static boolean entriesWithinDir(String zipPath, String dirPath) {
        try (ZipFile zip = new ZipFile(zipPath)) {
            String base = new File(dirPath).getCanonicalPath();
            String basePrefix = base.endsWith(File.separator) ? base : base + File.separator;
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                String target = new File(dirPath, entries.nextElement().getName()).getCanonicalPath();
                if (!target.equals(base) && !target.startsWith(basePrefix)) {
                    return false;
                }
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Deletes the downloaded zip and the extracted JSON, then restores the list from the cached
     * allstocks file if one exists, otherwise from the bundled asset.
     */
    public void loadFallbackStocks(){
        FileUtils2.deleteFile(stockZipPath);
        FileUtils2.deleteFileOrDir(stockJsonPath);
        if (FileUtils2.fileExists(allStocksPath)){
            loadStocksFromFile(allStocksPath);
        }else{
            String values = AssetReader.readAsset("allstocks.json",BaseApplication.appContext);
            stocks = GsonHelper.getInstance().fromJsonToList(values,StockFilterBean.StockFilterItem.class);
        }
    }

	/**
	 * Lines are joined without separators before JSON parsing; a missing file or a read error
	 * leaves stocks unchanged.
	 */
	private void loadStocksFromFile(String path) {
        File file = new File(path);
        if (file.exists()){
            String values = "";
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(path)))) {
            	StringBuilder result = new StringBuilder();
                String s = null;
                while((s = reader.readLine())!=null){
                    result.append(s);
                }
            
            	values = result.toString();
            	stocks = GsonHelper.getInstance().fromJsonToList(values,StockFilterBean.StockFilterItem.class);
			} catch (IOException e) {
				e.printStackTrace();
			}
        }
    }

    /**
     * The key picks the matching mode. Any Chinese character matches on the short name, and all
     * digits match on the code. Anything else tries the first-spell field first and the short name
     * only when that misses. Priority is the match position, and selected is true when
     * FreeStockDao has a row with that code, at one query per match. An empty key counts as digits
     * and matches every stock at priority 0.
     */
    public List<StockFilterBean.StockFilterItem> searchStocks(String key) {
        List<StockFilterBean.StockFilterItem> filterItems = new ArrayList<>();
        String keyStr = key.toLowerCase();
        com.socks.library.KLog.e(keyStr);
        for (StockFilterBean.StockFilterItem stock : stocks){
            if (StringUtils.containsChinese(key)){
                if (stock.getShortName().toLowerCase().contains(keyStr)){
                    stock.setPriority(stock.getShortName().indexOf(keyStr));
                    stock.setSelected(stockDao.queryBuilder().where(FreeStockDao.Properties.Code.eq(stock.getCode())).unique() !=null);
                    filterItems.add(stock);
                }
            }else{
                if (StringUtils.isDigits(key)){
                    if (stock.getCode().contains(key)){
                        stock.setPriority(stock.getCode().indexOf(key));
                        stock.setSelected(stockDao.queryBuilder().where(FreeStockDao.Properties.Code.eq(stock.getCode())).unique() !=null);
                        filterItems.add(stock);
                    }
                }else{
                    if (stock.getFirstSpell().toLowerCase().contains(keyStr)){
                        stock.setPriority(stock.getFirstSpell().toLowerCase().indexOf(keyStr));
                        stock.setSelected(stockDao.queryBuilder().where(FreeStockDao.Properties.Code.eq(stock.getCode())).unique() !=null);
                        filterItems.add(stock);
                    }else if (stock.getShortName().toLowerCase().contains(keyStr)){
                        stock.setPriority(stock.getShortName().toLowerCase().indexOf(keyStr));
                        stock.setSelected(stockDao.queryBuilder().where(FreeStockDao.Properties.Code.eq(stock.getCode())).unique() !=null);
                        filterItems.add(stock);
                    }
                }
            }
        }

        // Bubble sort by ascending priority that swaps only on strictly greater, so ties keep list
        // order. With key 60, code 600000 (priority 0) comes before 000600 (priority 3).
        for (int i=0;i<filterItems.size()-1;i++){
            for (int j=0;j<filterItems.size()-1-i;j++){
                if (filterItems.get(j).getPriority()>filterItems.get(j+1).getPriority()){
                    Collections.swap(filterItems,j,j+1);
                }
            }
        }
        return filterItems;
    }

}
