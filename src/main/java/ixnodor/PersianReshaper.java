/*
 * Replaces Arabic-script base letters with contextual presentation forms so a renderer without
 * shaping shows joined text. GLYPHS maps each base letter to its isolated, final, initial and
 * medial forms and to whether it joins the following letter. reshape walks the input once and
 * copies '§' codes through. For each mapped letter it looks back and forward past codes and
 * diacritics to choose a form, and it folds a lam followed by an alef variant into one ligature.
 * Characters missing from the table are copied unchanged. The map is filled once in the static
 * block and is only read afterwards.
 */
package ixnodor;

import java.util.HashMap;
import java.util.Map;

public class PersianReshaper {

    /**
     * For letters with canConnectNext false, the table reuses the isolated form as initial and the
     * final form as medial, since such letters join only to the letter before.
     */
    public static class Glyph {
        public final char isolated, finalForm, initial, medial;
        public final boolean canConnectNext;

        public Glyph(char isolated, char finalForm, char initial, char medial, boolean canConnectNext) {
            this.isolated = isolated;
            this.finalForm = finalForm;
            this.initial = initial;
            this.medial = medial;
            this.canConnectNext = canConnectNext;
        }
    }

    /**
     * Keys are base letters, not presentation forms, so reshaping output a second time leaves it
     * unchanged.
     */
    private static final Map<Character, Glyph> GLYPHS = new HashMap<>();

    static {
        // Argument order is base letter, isolated, final, initial, medial, joins-next, matching
        // the Glyph constructor through put.
        put('\u0622', '\uFE81', '\uFE82', '\uFE81', '\uFE82', false);
        put('\u0627', '\uFE8D', '\uFE8E', '\uFE8D', '\uFE8E', false);
        put('\u0628', '\uFE8F', '\uFE90', '\uFE91', '\uFE92', true);
        put('\u067E', '\uFB56', '\uFB57', '\uFB58', '\uFB59', true);
        put('\u062A', '\uFE95', '\uFE96', '\uFE97', '\uFE98', true);
        put('\u062B', '\uFE99', '\uFE9A', '\uFE9B', '\uFE9C', true);
        put('\u062C', '\uFE9D', '\uFE9E', '\uFE9F', '\uFEA0', true);
        put('\u0686', '\uFB7A', '\uFB7B', '\uFB7C', '\uFB7D', true);
        put('\u062D', '\uFEA1', '\uFEA2', '\uFEA3', '\uFEA4', true);
        put('\u062E', '\uFEA5', '\uFEA6', '\uFEA7', '\uFEA8', true);
        put('\u062F', '\uFEA9', '\uFEAA', '\uFEA9', '\uFEAA', false);
        put('\u0630', '\uFEAB', '\uFEAC', '\uFEAB', '\uFEAC', false);
        put('\u0631', '\uFEAD', '\uFEAE', '\uFEAD', '\uFEAE', false);
        put('\u0632', '\uFEAF', '\uFEB0', '\uFEAF', '\uFEB0', false);
        put('\u0698', '\uFB8A', '\uFB8B', '\uFB8A', '\uFB8B', false);
        put('\u0633', '\uFEB1', '\uFEB2', '\uFEB3', '\uFEB4', true);
        put('\u0634', '\uFEB5', '\uFEB6', '\uFEB7', '\uFEB8', true);
        put('\u0635', '\uFEB9', '\uFEBA', '\uFEBB', '\uFEBC', true);
        put('\u0636', '\uFEBD', '\uFEBE', '\uFEBF', '\uFEC0', true);
        put('\u0637', '\uFEC1', '\uFEC2', '\uFEC3', '\uFEC4', true);
        put('\u0638', '\uFEC5', '\uFEC6', '\uFEC7', '\uFEC8', true);
        put('\u0639', '\uFEC9', '\uFECA', '\uFECB', '\uFECC', true);
        put('\u063A', '\uFECD', '\uFECE', '\uFECF', '\uFED0', true);
        put('\u0641', '\uFED1', '\uFED2', '\uFED3', '\uFED4', true);
        put('\u0642', '\uFED5', '\uFED6', '\uFED7', '\uFED8', true);
        put('\u06A9', '\uFB8E', '\uFB8F', '\uFB90', '\uFB91', true);
        put('\u0643', '\uFED9', '\uFEDA', '\uFEDB', '\uFEDC', true);
        put('\u06AF', '\uFB92', '\uFB93', '\uFB94', '\uFB95', true);
        put('\u0644', '\uFEDD', '\uFEDE', '\uFEDF', '\uFEE0', true);
        put('\u0645', '\uFEE1', '\uFEE2', '\uFEE3', '\uFEE4', true);
        put('\u0646', '\uFEE5', '\uFEE6', '\uFEE7', '\uFEE8', true);
        put('\u0648', '\uFEED', '\uFEEE', '\uFEED', '\uFEEE', false);
        put('\u0647', '\uFEE9', '\uFEEA', '\uFEEB', '\uFEEC', true);
        put('\u06CC', '\uFBFC', '\uFBFD', '\uFBFE', '\uFBFF', true);
        put('\u064A', '\uFEF1', '\uFEF2', '\uFEF3', '\uFEF4', true);
        put('\u0649', '\uFEEF', '\uFEF0', '\uFEEF', '\uFEF0', false);
        put('\u0626', '\uFE89', '\uFE8A', '\uFE8B', '\uFE8C', true);
        put('\u0624', '\uFE85', '\uFE86', '\uFE85', '\uFE86', false);
        put('\u0629', '\uFE93', '\uFE94', '\uFE93', '\uFE94', false);
        put('\u0623', '\uFE83', '\uFE84', '\uFE83', '\uFE84', false);
        put('\u0625', '\uFE87', '\uFE88', '\uFE87', '\uFE88', false);
        // Hamza has one form for every position and never joins. It cannot join forward, and the
        // next-letter test below excludes it, so neighbours treat it as a break.
        put('\u0621', '\uFE80', '\uFE80', '\uFE80', '\uFE80', false);
    }

    private static void put(char input, char iso, char fin, char init, char med, boolean canNext) {
        GLYPHS.put(input, new Glyph(iso, fin, init, med, canNext));
    }

    public static boolean isArabicOrPersian(char c) {
        return (c >= '\u0600' && c <= '\u06FF') ||
               (c >= '\uFB50' && c <= '\uFDFF') ||
               (c >= '\uFE70' && c <= '\uFEFF');
    }

    // Check if char is an Arabic diacritic (harakat / combining marks)
    private static boolean isDiacritic(char c) {
        // Harakat and other combining marks in this range sit on a letter without breaking its
        // joins, so the neighbour scans skip them.
        return c >= '\u064B' && c <= '\u065F';
    }

    public static String reshape(String input) {
        if (input == null || input.isEmpty()) return input;

        StringBuilder sb = new StringBuilder(input.length());
        int len = input.length();

        for (int i = 0; i < len; i++) {
            char c = input.charAt(i);

            // A code pair is copied whole. A lone '§' at the very end is not mapped, so it is
            // copied as is.
            if (c == '§' && i + 1 < len) {
                sb.append(c).append(input.charAt(i + 1));
                i++;
                continue;
            }

            // Unmapped characters such as spaces, digits, Latin letters and the zero-width
            // non-joiner are copied. Because the neighbour lookups also find no Glyph for them,
            // they break joining on both sides.
            Glyph g = GLYPHS.get(c);
            if (g == null) {
                sb.append(c);
                continue;
            }

            // ── Lam-Alef Ligature ──────────────────────────────────────────
            if (c == '\u0644') {
                // Codes are skipped before diacritics, so a code placed after a diacritic stops
                // the scan and no ligature forms.
                int j = i + 1;
                // Skip any § color codes
                while (j + 1 < len && input.charAt(j) == '§') j += 2;
                // Skip any diacritics
                while (j < len && isDiacritic(input.charAt(j))) j++;

                if (j < len) {
                    char next = input.charAt(j);
                    // lig stays 0 when the next letter is not an alef variant, and the lam falls
                    // through to standard shaping.
                    char lig = 0;
                    if      (next == '\u0622') lig = 0xFEF5;
                    else if (next == '\u0627') lig = 0xFEFB;
                    else if (next == '\u0623') lig = 0xFEF7;
                    else if (next == '\u0625') lig = 0xFEF9;

                    if (lig != 0) {
                        // Determine if connected from previous char (skipping § color codes)
                        boolean connFromPrev = false;
                        // When p-1 holds '§', p sits on a code character, so the scan jumps back
                        // two.
                        int p = i - 1;
                        while (p > 0 && input.charAt(p - 1) == '§') p -= 2;
                        // Skip diacritics backwards, as the standard path does
                        while (p >= 0 && isDiacritic(input.charAt(p))) p--;

                        // Example "سلام": seen is mapped and joins forward, so lam and alef become
                        // the final ligature (lig + 1), and i jumps to the alef. Meem then looks
                        // back to the alef in the input, which does not join forward, so meem
                        // takes its isolated form.
                        if (p >= 0) {
                            Glyph prevG = GLYPHS.get(input.charAt(p));
                            if (prevG != null && prevG.canConnectNext) connFromPrev = true;
                        }

                        // Final (+1) if connects from prev, Isolated otherwise
                        // Codes and marks between the 'lam' and the 'alef' follow the ligature
                        sb.append(connFromPrev ? (char)(lig + 1) : lig).append(input, i + 1, j);
                        // Skip past the 'lam', any diacritics, and the 'alef'
                        i = j;
                        continue;
                    }
                }
            }
            // ── Standard glyph shaping ─────────────────────────────────────
            boolean connFromPrev = false;
            // Neighbours are read from the input, not from sb, so earlier shaping choices never
            // change later ones.
            int p = i - 1;
            
            // Skip backwards over § color codes
            while (p > 0 && input.charAt(p - 1) == '§') p -= 2;
            
            // Skip diacritics backwards
            while (p >= 0 && isDiacritic(input.charAt(p))) p--;

            if (p >= 0) {
                char prevChar = input.charAt(p);
                Glyph prevG = GLYPHS.get(prevChar);
                if (prevG != null && prevG.canConnectNext) connFromPrev = true;
            }

            boolean connFromNext = false;
            int n = i + 1;
            
            // Skip forward over § color codes
            while (n + 1 < len && input.charAt(n) == '§') n += 2;
            
            // Skip diacritics forward
            while (n < len && isDiacritic(input.charAt(n))) n++;

            // Any mapped letter other than hamza can take a join from the letter before, so only
            // the current letter's own canConnectNext limits joining forward.
            if (n < len) {
                char nextChar = input.charAt(n);
                Glyph nextG = GLYPHS.get(nextChar);
                // Any mapped next letter but hamza accepts a join. Spaces, digits and Latin letters
                // do not.
                if (nextG != null && nextChar != '\u0621') connFromNext = true;
            }

            // Example "به": beh has no letter before and heh after, so it takes the initial form.
            // Heh follows beh, which joins forward, and nothing comes after, so heh takes the
            // final form. Non-joining letters such as alef can still take the final form when
            // joined from the letter before.
            if (connFromPrev && connFromNext && g.canConnectNext) {
                sb.append(g.medial);
            } else if (connFromPrev) {
                sb.append(g.finalForm);
            } else if (connFromNext && g.canConnectNext) {
                sb.append(g.initial);
            } else {
                sb.append(g.isolated);
            }
        }

        return sb.toString();
    }
}
