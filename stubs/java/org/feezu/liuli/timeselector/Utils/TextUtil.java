// Stand-in for the TextUtil helper of the TimeSelector library (org.feezu.liuli:timeselector), which
// no registry serves here. Own code, written from this app's caller: isEmpty only.
package org.feezu.liuli.timeselector.Utils;

public class TextUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
