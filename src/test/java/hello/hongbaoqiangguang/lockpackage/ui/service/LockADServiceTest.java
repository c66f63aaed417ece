package hello.hongbaoqiangguang.lockpackage.ui.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import hello.hongbaoqiangguang.TestSupport;
import hello.hongbaoqiangguang.lockpackage.data.network.DbApiProvider;
import hello.hongbaoqiangguang.lockpackage.util.AppConstants;
import hello.hongbaoqiangguang.lockpackage.util.PrefsHelper;
import hello.hongbaoqiangguang.lockpackage.vo.ADbean;

@RunWith(RobolectricTestRunner.class)
public class LockADServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        TestSupport.signIn(TestSupport.phone());
    }

    private static ADbean stored(String id) throws Exception {
        ADbean ad = new ADbean();
        ad.setId(id);
        ad.setName(id);
        new File(AppConstants.DOWN_IMAGE_BG_DIR).mkdirs();
        new File(AppConstants.DOWN_IMAGE_BG_DIR + id + ".jpg").createNewFile();
        return ad;
    }

    private static TreeSet<String> storedIds() {
        TreeSet<String> ids = new TreeSet<>();
        for (ADbean ad : DbApiProvider.getDbApi().getAds()) ids.add(ad.getId());
        return ids;
    }

    @Test
    public void syncStoresNewAdsWithImagesDropsGoneOnesAndStops() throws Exception {
        List<ADbean> cached = new ArrayList<>();
        cached.add(stored("101"));
        cached.add(stored("999"));
        DbApiProvider.getDbApi().saveAds(cached);

        LockADService service = Robolectric.buildService(LockADService.class).create().startCommand(0, 1).get();
        TestSupport.waitFor(() -> shadowOf(service).isStoppedBySelf());
        assertEquals("[101, 102, 103]", storedIds().toString());
        assertFalse(new File(AppConstants.DOWN_IMAGE_BG_DIR + "999.jpg").exists());
        assertEquals("0.01", PrefsHelper.getInstance(app).getString("reward", "0.0"));
        TestSupport.waitFor(() -> new File(AppConstants.DOWN_IMAGE_BG_DIR + "102.jpg").length() > 0
                && new File(AppConstants.DOWN_IMAGE_BG_DIR + "103.jpg").length() > 0);
    }

    @Test
    public void theAdStoreReportsWhetherEachChangeWasMade() throws Exception {
        List<ADbean> ads = new ArrayList<>();
        ads.add(stored("101"));
        assertTrue(DbApiProvider.getDbApi().saveAds(ads));
        assertFalse(DbApiProvider.getDbApi().saveAds(ads)); // already stored
        assertTrue(DbApiProvider.getDbApi().deleteAds(ads));
        assertTrue(DbApiProvider.getDbApi().clearAds());
    }

    @Test
    public void anAdNamedOutsideTheImageFolderIsStoredButNotFetched() throws Exception {
        LockADService service = Robolectric.buildService(LockADService.class).create().get();
        ADbean odd = new ADbean();
        odd.setId("../x");
        odd.setName("../x");
        odd.setImageURL("http://api.example/zcs3.0/img/x.png");
        service.remoteAds.add(odd);
        service.syncAds();
        assertEquals("[../x]", storedIds().toString());
        Thread.sleep(300);
        assertFalse(new File(AppConstants.DOWN_IMAGE_BG_DIR + "../x.jpg").exists());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
