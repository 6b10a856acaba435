/*
 * Eagerly created singleton serving the verification data: the default question bank, read whole
 * as UTF-8 text from a raw resource, and the pay-banner title.
 */
package com.jalnoren.plugin.verify.manager;

import com.jalnoren.app.App;
import com.jalnoren.plugin.verify.R;
import com.jalnoren.utils.IOUtil;

import java.io.InputStream;
import java.util.Scanner;

/**
 * 描述：验证系统的数据
 */
public class VerifyDataManager {

    private static final VerifyDataManager instance = new VerifyDataManager();

    public static VerifyDataManager getInstance() {
        return instance;
    }

    /**
     * 默认题库（res/raw/verify_qbank.json）
     */
    public String getQuestionJson() {
        InputStream in = App.get().getResources().openRawResource(R.raw.verify_qbank);
        try {
            // The \\A delimiter matches only at the start of input, so next() returns the whole
            // stream as one token. An empty resource has no token and gives an empty string
            // instead.
            Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
            return scanner.hasNext() ? scanner.next() : "";
        } finally {
            // Closing in finally releases the resource stream even when reading throws.
            IOUtil.close(in);
        }
    }

    /**
     * The server-set title of the pay banner is not part of this source: none is held, and the
     * presenter shows its default title.
     */
    public String getBannerTitle() {
        return "";
    }
}
