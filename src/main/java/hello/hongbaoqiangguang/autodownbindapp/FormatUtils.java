package hello.hongbaoqiangguang.autodownbindapp;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class FormatUtils
{
    public static String formatSpeed(final long size)
    {
        String displaySize = "";
        if (size > 1024 * 1024)
        {
            // Above 1 MiB the value is shown in megabytes with two decimals: 1572864 gives 1.50
            // M/S.
            DecimalFormat decimalFormat = new DecimalFormat("#####0.00");
            displaySize = decimalFormat.format(size * 1.0 / 1024 / 1024) + " M/S";
        }
        else if (size > 1024)
        {
            displaySize = size / 1024 + " K/S";
        }
        else if (size > 0)
        {
            displaySize = size + " B/S";
        }
        else
        {
            displaySize = "<1 bit/s";
        }
        return displaySize;
    }

    /**
     * 格式化大小
     */
    public static String formatSize(final double byteNum)
    {
        // Zero or negative sizes give an empty string. 3145728 bytes gives 3.00M, 2048 gives 2.0K
        // and 512 gives .5K, as #.0 prints no leading zero.
        String fileSize = "";
        if (byteNum > 0)
        {
            DecimalFormat formatSmall = new DecimalFormat("#.0");
            double kbSize = byteNum / 1024;
            if (kbSize > 1024)
            {
                DecimalFormat formatBig = new DecimalFormat("#.00");
                fileSize = formatBig.format(new BigDecimal(kbSize / 1024)) + "M";
            }
            else
            {
                fileSize = formatSmall.format(new BigDecimal(kbSize)) + "K";
            }
        }
        return fileSize;
    }
}
