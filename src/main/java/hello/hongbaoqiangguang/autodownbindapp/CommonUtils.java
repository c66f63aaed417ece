package hello.hongbaoqiangguang.autodownbindapp;

import android.content.Context;
import android.content.res.TypedArray;

import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 通用工具类
 * @Title: CommonUtils.java 
 */
public class CommonUtils
{
    /**
     * 判断字符串是否为空
     */
    public static boolean isBlank(final String str)
    {
        // Null, empty, and a string reading null in any letter case all count as blank.
        return str == null || str.length() == 0 || str.equalsIgnoreCase("null") || str.isEmpty() || str.equals("");
    }

    public static String formatDate(final long milliseconds)
    {
        // A new formatter on each call, since SimpleDateFormat is not thread-safe; the default
        // time zone applies.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        return simpleDateFormat.format(new Date(milliseconds));
    }

    /**
     * 将字符串中的unicode转义序列还原为字符
     */
    public static String decodeUnicode(final String theString)
    {
        char aChar;
        int len = theString.length();
        StringBuilder outBuffer = new StringBuilder(len);
        for (int x = 0; x < len; x++)
        {
            aChar = theString.charAt(x);
            // 剩余长度足够容纳一个完整的转义序列时才尝试解码
            if (x + 5 < len && aChar == '\\' && theString.charAt(x + 1) == 'u')
            {
                // A non-hex digit among the four resets value to 0, so the backslash is copied as
                // text and scanning goes on at the next char.
                int value = 0;
                for (int i = 0; i < 4; i++)
                {
                    char hexChar = Character.toLowerCase(theString.charAt(x + 2 + i));
                    if ('0' <= hexChar && hexChar <= '9' || 'a' <= hexChar && hexChar <= 'f')
                    {
                        value |= Character.digit(hexChar, 16) << (3 - i) * 4;
                    }
                    else
                    {
                        value = 0;
                        break;
                    }
                }
                if (value > 0)
                {
                    // x lands on the last hex digit; the loop increment steps past it.
                    x += 5;
                    outBuffer.append((char) value);
                    continue;
                }
            }
            outBuffer.append(aChar);
        }
        return outBuffer.toString();
    }

    /**
     * 将大于0xFF的字符转为unicode转义序列
     */
    public static String encodeUnicode(final String s)
    {
        StringBuilder str = new StringBuilder(3 * s.length());
        for (char c : s.toCharArray())
        {
            if (c < 256)
            {
                str.append(c);
            }
            else
            {
                str.append("\\u");
                str.append(Character.forDigit((c >>> 12) & 0xf, 16));
                str.append(Character.forDigit((c >>> 8) & 0xf, 16));
                str.append(Character.forDigit((c >>> 4) & 0xf, 16));
                str.append(Character.forDigit(c & 0xf, 16));
            }
        }
        return str.toString();
    }

    public static String formatDuration(final int duration)
    {
        // Input is milliseconds and hours are dropped: 3723000 ms is 62 min 3 s, printed as 02:03.
        int secs = duration / 1000;
        int mins = secs / 60;
        secs = secs % 60;
        mins = mins % 60;
        return String.format("%02d:%02d", mins, secs);
    }
    public static boolean isUrlReachable(final String urlStr)
    {
        if (CommonUtils.isBlank(urlStr))
        {
            return false;
        }
        else
        {
            boolean reachable = false;
            HttpURLConnection connection = null;
            try
            {
                // Blocking network call; on Android it must run off the main thread. Only a 200
                // answer to the HEAD request counts as reachable; any other code or exception
                // gives false.
                URL url = new URL(urlStr);
                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("HEAD");
                int responseCode = connection.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK)
                {
                    reachable = true;
                    connection.disconnect();
                }
                else
                {
                    reachable = false;
                    connection.disconnect();
                }
            }
            catch (Exception e)
            {
                reachable = false;
                if (connection != null)
                {
                    connection.disconnect();
                }
            }
            catch (Throwable e)
            {
                // Errors that are not Exceptions still close the connection and are then rethrown.
                if (connection != null)
                {
                    connection.disconnect();
                }
                throw e;
            }
            return reachable;
        }
    }

    public static boolean isValidUrl(final String url)
    {
        // Scheme match ignores case for http and https; a null url throws NullPointerException.
        String regex = "^([hH][tT]{2}[pP]://|[hH][tT]{2}[pP][sS]://)(([A-Za-z0-9-~]+).)+([A-Za-z0-9-~\\/])+$";
        Pattern patt = Pattern.compile(regex);
        Matcher matcher = patt.matcher(url);
        return matcher.matches();
    }
    /**
     * 获取ActionBar的高度
     * @param context activity引用
     * @return ActionBar的高度
     */
    public static int getActionBarHeight(final Context context)
    {
        final TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(
                new int[] { android.R.attr.actionBarSize });
        // Gives 0 when the theme has no actionBarSize. recycle must come after reading, as it
        // hands the array back for reuse.
        int height = (int) styledAttributes.getDimension(0, 0);
        styledAttributes.recycle();
        return height;
    }
}
