/*
 * Reads a whole file in 1024-byte chunks and returns its bytes as single-line Base64;
 * createMediaSource uses it for video requests.
 */
package cn.com.solrinix.kaihu.h5request;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class FileSource extends MediaSource {

    public FileSource(String path) {
        super(path);
    }

    @Override
    public String getEncodedData()
    {
        return encodeFile();
    }

    private String encodeFile() {
        try {
            byte[] buffer = new byte[1024];
            FileInputStream in = new FileInputStream(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int i;
            // read returns -1 at end of stream, and each pass writes only the i bytes actually
            // read.
            while((i = in.read(buffer)) != -1)
            {
                out.write(buffer, 0, i);
            }
            out.close();
            in.close();
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }catch (Exception e) {
            e.printStackTrace();
        }

        // A missing file, a read error and an empty file all give an empty string.
        return "";
    }
}
