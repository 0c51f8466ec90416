/*
 * Stands in for the link-tap callback of the RichText library (not served by any registry here).
 */
package com.zzhoujay.richtext;

public interface OnURLClickListener {

    /**
     * @return true when the link was handled, false for the default link action
     */
    boolean urlClicked(String url);
}
