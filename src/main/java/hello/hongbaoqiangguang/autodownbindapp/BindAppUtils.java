/*
 * Supplies the two values a bind-app check compares: the package name and the first signing
 * certificate as a character string. It also holds the expected pair and the download title, and
 * loads the download detail from a raw JSON resource through AppDetailParser.
 */
package hello.hongbaoqiangguang.autodownbindapp;

import android.content.Context;
import android.content.pm.PackageManager;

import hello.hongbaoqiangguang.R;

import java.util.Scanner;

/**
 * The bind-app check: this install's package and signing certificate against the expected ones,
 * and the detail of the app to download when they differ (res/raw/bind_app_detail.json). The
 * expected values are withheld: they stay blank, so the check fails for this build.
 */
public class BindAppUtils
{
    public static String downloadTitle = "正在下载";

    public static String expectedFirst = "";

    public static String expectedSecond = "";

    public static String getFirstFlag(final Context context)
    {
        return context.getPackageName();
    }

    public static String getSecondFlag(final Context context)
    {
        try
        {
            // Only signatures[0] is used, so with several signers the rest are ignored; any
            // failure in the lookup yields the fixed string "unsigned".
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
            Scanner in = new Scanner(context.getResources().openRawResource(R.raw.bind_app_detail), "UTF-8");
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // stream as one token; an empty resource throws, and the result is then null.
            String detail = in.useDelimiter("\\A").next();
            in.close();
            return new AppDetailParser().parseAppDetail(detail);
        }
        catch (Exception e)
        {
            return null;
        }
    }
}
