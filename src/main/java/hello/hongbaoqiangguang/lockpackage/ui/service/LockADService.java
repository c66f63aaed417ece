/*
 * Refreshes the lock-screen ads on each start. It reads the cached ads from the database and posts
 * the uid to the ad-list endpoint; AdListResponseHandler then fills remoteAds and calls syncAds.
 * syncAds diffs the two lists, saves new ads and downloads their images, deletes dropped ads and
 * their image files, and stops the service. All four lists are shared with the handler and are set
 * to null in onDestroy.
 */
package hello.hongbaoqiangguang.lockpackage.ui.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.lidroid.xutils.util.LogUtils;

import hello.hongbaoqiangguang.lockpackage.data.network.DbApiProvider;
import hello.hongbaoqiangguang.lockpackage.data.network.HttpApiProvider;
import hello.hongbaoqiangguang.lockpackage.util.AppConstants;
import hello.hongbaoqiangguang.lockpackage.util.DownloadThread;
import hello.hongbaoqiangguang.lockpackage.util.FileStore;
import hello.hongbaoqiangguang.lockpackage.vo.ADbean;
import hello.hongbaoqiangguang.util.UiUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LockADService extends Service {
    public List<ADbean> cachedAds = new ArrayList<ADbean>();
    public List<ADbean> remoteAds = new ArrayList<ADbean>();
    public List<ADbean> adsToRemove = new ArrayList<>();
    public List<ADbean> adsToAdd = new ArrayList<>();

    public LockADService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        UiUtil.printLog("***************onCreate****************");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        UiUtil.printLog("***************onStartCommand****************");
          loadAds();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        UiUtil.printLog("***************onDestroy****************");
          adsToAdd=null;
        adsToRemove=null;
        cachedAds=null;
        remoteAds=null;
        UiUtil.printLog("屏幕关闭去访问接口奋斗奋斗奋斗咯");
        super.onDestroy();
    }
    /**
     * The cache is read before the request so that cachedAds is already set when the response
     * handler calls syncAds.
     */
    private void loadAds() {
        loadCachedAds();
        requestAdList();
    }

    private void loadCachedAds() {
        cachedAds = DbApiProvider.getDbApi().getAds();
    }

    private void requestAdList() {
        String[] names = new String[]{"uid"};
        String[] values = new String[]{AppConstants.uid};

        String url = "http://api.example/zcs3.0/home/lockadlist.php";

        HttpApiProvider.getHttpApi().postForm(names, values, url, new AdListResponseHandler(this));
    }


    /**
     * With no cache, every remote ad is saved and treated as new. Otherwise two passes compare the
     * lists using equals through contains: for example, cached {A,B} and remote {B,C} give
     * adsToRemove {A} and adsToAdd {C}.
     */
    final void syncAds() {
        if (cachedAds == null) {
            DbApiProvider.getDbApi().saveAds(remoteAds);
            adsToAdd = remoteAds;
        } else {
            for (int i = 0; i < cachedAds.size(); i++) {
                if (!remoteAds.contains(cachedAds.get(i))) {
                    adsToRemove.add(cachedAds.get(i));
                    LogUtils.i("本地应该去掉 ：" + cachedAds.get(i).getName());

                }
            }
            for (int i = 0; i < remoteAds.size(); i++) {
                if (!cachedAds.contains(remoteAds.get(i))) {
                    adsToAdd.add(remoteAds.get(i));
                    LogUtils.i("本地应该添加 ：" + remoteAds.get(i).getName());
                }
            }

        }
        if (adsToAdd != null) {
            DbApiProvider.getDbApi().saveAds(adsToAdd);
            for (int i = 0; i < adsToAdd.size(); i++) {//下载广告回来
                // New images are named Name plus ".jpg", while removal below builds names from
                // getId; the handler sets both from the same "ident" value.
                String fileName = adsToAdd.get(i).Name + ".jpg";
                // A name that contains a path separator or a NUL is skipped, so the file cannot
                // end up outside the target directory.
                if (!isPlainFileName(fileName)) {
                    continue;
                }
                DownloadThread dt = new DownloadThread(this, adsToAdd.get(i).getImageURL(), fileName);
                // Calling run() directly executes each download on the calling thread, one after
                // another.
                dt.run();
            }
        }
        if (adsToRemove != null) {
            DbApiProvider.getDbApi().deleteAds(adsToRemove);
            for (int i = 0; i < adsToRemove.size(); i++) {
                String fileName = adsToRemove.get(i).getId() + ".jpg";
                if (!isPlainFileName(fileName)) {
                    continue;
                }
                FileStore.getInstance().deleteFile(AppConstants.DOWN_IMAGE_BG_DIR + fileName);
            }
        }

        stopSelf();

    }

    /**
     * Accepts a name only if it has no backslash and no NUL and File.getName returns it unchanged;
     * that last check rejects names with a forward slash, such as "a/b.jpg".
     */
    private static boolean isPlainFileName(String fileName) {
        return fileName.indexOf('\\') < 0
                && fileName.indexOf('\0') < 0
                && new File(fileName).getName().equals(fileName);
    }

}
