/*
 * Copies files bundled in the app's assets out to file paths. One method copies byte for byte. The
 * other copies line by line and fills two XML placeholder lines with a project name and the
 * current time. Both return quietly when the asset cannot be opened, print other I/O errors, and
 * close both streams again in finally.
 */
package com.ixlania.kuisinnavi.UtilGenbaData;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.format.DateFormat;

import com.ixlania.kuisinnavi.InvUtil.CUtilFile;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.Date;

public class DefaultFileController {

    Context context;
    private AssetManager assetManager;

    public DefaultFileController(Context context) {
        this.context = context;
        this.assetManager = context.getResources().getAssets();

    }

    public void fileCopy(String inFilePath, String outFilePath) {

        InputStream in;
        FileOutputStream out = null;
        int length;
        try {
            in = assetManager.open(inFilePath);
        } catch (Exception e) {
            // A missing asset creates no output file.
            return;
        }
        try {
            byte[] buffer = new byte[1024];
            out = new FileOutputStream(outFilePath);
            while (true) {
                length = in.read(buffer); //データの読み書き

                // read returns -1 at the end of the asset; each chunk written is at most 1024
                // bytes.
                if (length < 0) {
                    break;
                }
                out.write(buffer, 0, length);
            }
            out.close();
            in.close(); //Stream閉じる
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Covers the paths where an exception skipped the explicit closes above.
            CUtilFile.closeQuietly(out);
            CUtilFile.closeQuietly(in);
        }

    }

    void fileProjectIniCopy(String inFilePath, String outFilePath, String locationName) {

        BufferedInputStream  bis;
        OutputStream  out = null;
        BufferedWriter bw;
        BufferedReader br;
        // Formatted once per call, so every replaced line gets the same timestamp; hh is the
        // 12-hour field in this pattern.
        String sCreatedDatetime = DateFormat.format("yyyy/MM/dd hh:mm:ss", new Date(System.currentTimeMillis())).toString();

        try {
            bis = new BufferedInputStream(assetManager.open(inFilePath));
        } catch (Exception e) {
            return;
        }
        try {
            out = new FileOutputStream(outFilePath);
            bw = new BufferedWriter(new OutputStreamWriter(out));
            br = new BufferedReader(new InputStreamReader(bis));
            String line;
            line = br.readLine();
            while (line != null) {
                // Only an exact match of the whole tag with this sample value is replaced; other
                // whitespace or another value inside the tag leaves the line as it is.
                line = line.replace("<sProjectName>デモサンプル</sProjectName>", "<sProjectName>" + locationName + "</sProjectName>");
                line = line.replace("<sProjectCreate>0000/00/00 0:0:00</sProjectCreate>", "<sProjectCreate>" + sCreatedDatetime + "</sProjectCreate>");
                bw.write(line);
                // Lines are rejoined with the writer's line separator, so the asset's own line
                // endings are not kept.
                bw.newLine();
                line = br.readLine();
            }
            // Closing bw flushes the buffered text into out.
            bw.close();
            br.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CUtilFile.closeQuietly(out);
            CUtilFile.closeQuietly(bis);
        }

    }
}
