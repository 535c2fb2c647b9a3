/*
 * Turns a logical-order string containing Arabic-script text into visual order for a left-to-right
 * renderer. A leading sender-style prefix is kept as is, the rest is reshaped into joined glyph
 * forms by PersianReshaper, then reordered by ICU Bidi with a right-to-left base direction, and
 * '§' formatting codes are put back in front of their code characters. Strings with no
 * Arabic-range character, and any exception, return the input unchanged.
 */
package ixnodor;

import com.ibm.icu.text.Bidi;

public class PersianBidi {

    public static boolean containsArabicOrPersian(String str) {
        if (str == null || str.isEmpty()) return false;

        int len = str.length();
        for (int i = 0; i < len; i++) {
            char c = str.charAt(i);

            // '§' begins a two-character code, so the character after it is skipped and never
            // counted as script text.
            if (c == '§') {
                i++;
                continue;
            }

            if (c >= '\u0600' && c <= '\u06FF') return true;
            if (c >= '\uFB50' && c <= '\uFDFF') return true;
            if (c >= '\uFE70' && c <= '\uFEFF') return true;
        }
        return false;
    }

    /**
     * Returns where the body starts, or 0 for no prefix. Example: "<Ali> سلام" has '>' at 4, so
     * pos starts at 5, the space is skipped, and the result is 6.
     */
    public static int findPrefixEnd(String str) {
        if (str == null) return 0;

        if (str.startsWith("<")) {
            int closeBracket = str.indexOf('>');
            if (closeBracket != -1) {
                int pos = closeBracket + 1;

                while (pos < str.length() && (str.charAt(pos) == ' ' || str.charAt(pos) == ':')) {
                    pos++;
                }
                return pos;
            }
        }

        int colonIdx = str.indexOf(':');
        // The colon must fall in the first 24 characters after a single non-Arabic word, so
        // "Server: سلام" splits at 8, while a colon later in a sentence does not split the line.
        if (colonIdx != -1 && colonIdx < 24) {
            String prefix = str.substring(0, colonIdx);
            if (!prefix.contains(" ") && !containsArabicOrPersian(prefix)) {
                int pos = colonIdx + 1;
                while (pos < str.length() && str.charAt(pos) == ' ') {
                    pos++;
                }
                return pos;
            }
        }

        return 0;
    }

    public static String reorderString(String str) {
        if (str == null || str.isEmpty()) return str;

        if (!containsArabicOrPersian(str)) {
            return str;
        }

        try {
            int prefixEnd = findPrefixEnd(str);

            String prefix = str.substring(0, prefixEnd);
            String body = str.substring(prefixEnd);

            String reshaped = PersianReshaper.reshape(body);

            // DO_MIRRORING swaps paired characters such as brackets so they face the right way
            // after reversal.
            Bidi bidi = new Bidi(reshaped, Bidi.DIRECTION_RIGHT_TO_LEFT);
            bidi.setReorderingMode(Bidi.REORDER_DEFAULT);
            String visual = bidi.writeReordered(Bidi.DO_MIRRORING);
            // Reordering can swap or part a '§' and its code character, so each '§' is written
            // again just before its code character.
            boolean[] isCode = new boolean[reshaped.length()];
            // Marks in reshaped order each character that follows a '§'; the ++i steps over that
            // character, so "§§a" marks only index 1.
            for (int i = 0; i + 1 < reshaped.length(); i++) {
                if (reshaped.charAt(i) == '§') isCode[++i] = true;
            }
            StringBuilder out = new StringBuilder(prefix);
            for (int v = 0; v < visual.length(); v++) {
                // Each visual position is mapped back to its index in reshaped to look up the code
                // marks.
                int l = bidi.getLogicalIndex(v);
                // The '§' itself is dropped wherever reordering placed it. Its code character then
                // gets a fresh '§' in front, so logical "§c" always comes out as "§c" even when
                // the two were swapped.
                if (l + 1 < isCode.length && isCode[l + 1]) continue;
                if (isCode[l]) out.append('§');
                out.append(visual.charAt(v));
            }
            return out.toString();

        } catch (Exception e) {
            return str;
        }
    }
}
