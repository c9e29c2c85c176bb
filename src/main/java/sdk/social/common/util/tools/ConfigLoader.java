/*
 * Lists an asset folder, sorts the file names and reads each file whole as UTF-8 text, returning
 * the texts in that order. A null or empty path, or a null listing, gives an empty list.
 */
package sdk.social.common.util.tools;

import android.content.Context;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

/** Reads the texts of the config files in an asset folder, in name order. */
public class ConfigLoader {

    public static List<String> loadList(Context context, String path) throws java.io.IOException {
        List<String> texts = new ArrayList<>();
        if (path == null || path.isEmpty()) {
            return texts;
        }
        String[] names = context.getAssets().list(path);
        if (names == null) {
            return texts;
        }
        Arrays.sort(names);
        for (String name : names) {
            // An IOException on any one file ends the whole load and reaches the caller, so no
            // partial list is returned.
            try (InputStream in = context.getAssets().open(path + "/" + name); Scanner s = new Scanner(in, "UTF-8")) {
                texts.add(s.useDelimiter("\\A").hasNext() ? s.next() : "");
            }
        }
        return texts;
    }
}
