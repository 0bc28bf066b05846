/*
 * Static helpers: building URLs with encoded parameters, null-or-empty checks, one-key properties
 * files in the app's private storage, and pulling the host part out of a URL.
 */
package jp.telretec.measure.main.android;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.Properties;

public class Util implements Constants {

    /**
     * メッセージ用パラメータをエンコードして、整形したメッセージテキストを返します。
     *
     * @param baseUrl フォーマット
     * @param params パラメータ
     * @return 整形したメッセージ
     */
    public static String formatUrl(String baseUrl
            , String[] params) {
        for(int i=0; i<params.length; i++) {
            // Encodes in place, so the caller's array is changed; the single-argument encode uses
            // the platform default charset.
            params[i] = URLEncoder.encode(params[i]);
        }

        // Placeholders are filled by index, e.g. "a?x={0}" with {"b c"} gives "a?x=b+c".
        final MessageFormat messageFormat = new MessageFormat(baseUrl);
        return messageFormat.format(params);
    }

    /**
     * 引数がnullまたは空文字か否かを判定するメソッド
     *
     * @param target 判定対象
     * @return nullまたは空文字の場合はtrue
     */
    public static boolean isEmpty(String target){
        return target == null || target.length() == 0;
    }

    /**
     * プロパティファイルから値を取得します。<br>
     * プロパティファイルがない場合はnullを返却します。
     *
     * @param context アプリケーションコンテキスト
     * @param fileName プロパティファイル名
     * @param key キー
     * @return キーに対する値、取得できんかった場合は空文字
     */
    public static String loadValue(Context context, String fileName, String key) {
        // Stays null when the file is missing or cannot be read; an existing file without the key
        // gives an empty string, so callers can tell the two cases apart.
        String value = null;
        FileInputStream fis = null;

        try {
            final Properties props = new Properties();

            fis = context.openFileInput(fileName);
            props.load(fis);
            value = props.getProperty(key, "");

        }catch(FileNotFoundException e) {
            AdmageLog.d("TELRETEC", "loadValue failed. file '" +fileName+ "' not found.");
        } catch (IOException e) {
            AdmageLog.e("TELRETEC", "loadValue failed. " +e.getMessage());
        }finally {
            if(fis != null) {
                try {
                    fis.close();
                } catch (IOException e) { /* 無視 */ }
            }
        }

        return value;
    }

    /**
     * プロパティファイルに値を保存します。ファイルが存在しない場合は新規に作成されます。
     *
     * @param context アプリケーションコンテキスト
     * @param fileName プロパティファイル名
     * @param key キー
     * @param value 値
     */
    public static void saveValue(Context context, String fileName, String key, String value) {
        FileOutputStream fos = null;

        try {
            final Properties props = new Properties();

            // Only this one key is written, and MODE_PRIVATE replaces any existing file, so any
            // other keys saved earlier in the same file are dropped.
            props.setProperty(key, value);
            fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);

            props.store(fos, "TELRETEC Session Information");
        }catch(FileNotFoundException e) {
            AdmageLog.e("TELRETEC", "saveValue failed. file '" +fileName+ "' not found.");
        } catch (IOException e) {
            AdmageLog.e("TELRETEC", "saveValue failed. " +e.getMessage());
        }finally {
            if(fos != null) {
                try {
                    fos.close();
                } catch (IOException e) { /* 無視 */ }
            }
        }
    }

    /**
     * 指定されたURLから、ドメイン部分を取り出します。
     * @param url URL
     * @return ドメイン
     */
    public static String getDomain(String url) {
        String domain = null;

        if (Util.isEmpty(url)) {
            return domain;
        } else {
            domain = url;
        }

        int domainStartPos = url.indexOf("://");
        if (domainStartPos >= 0) {
            domainStartPos += 3;
            int domainEndPos = url.indexOf("/", domainStartPos);
            // The search starts at index 3 or later, so any hit is positive; -1 means there is no
            // path and the host runs to the end of the string.
            if (domainEndPos > 0) {
                domain = url.substring(domainStartPos, domainEndPos);
            } else {
                domainEndPos = url.length();
                domain = url.substring(domainStartPos, domainEndPos);
            }
        }

        return domain;
    }
}
