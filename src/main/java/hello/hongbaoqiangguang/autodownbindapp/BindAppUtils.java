package hello.hongbaoqiangguang.autodownbindapp;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The bind-app check: this install's package and signing certificate against the expected ones,
 * and the detail of the app to download when they differ. The expected values and the detail are
 * withheld: they stay blank, so the check fails for this build.
 */
public class BindAppUtils
{
    public static String downloadTitle = "正在下载";

    public static String expectedFirst = "";

    public static String expectedSecond = "";

    private static final String bindAppDetail = "";

    public static String getFirstFlag(final Context context)
    {
        return context.getPackageName();
    }

    public static String getSecondFlag(final Context context)
    {
        try
        {
            return context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES).signatures[0].toCharsString();
        }
        catch (Exception e)
        {
            return "unsigned";
        }
    }

    /**
     * @return the parsed detail, or null when there is none
     */
    public static AppDetailModel getBindAppDetail(final Context context)
    {
        try
        {
            return new AppDetailParser().parseAppDetail(bindAppDetail);
        }
        catch (Exception e)
        {
            return null;
        }
    }
}
