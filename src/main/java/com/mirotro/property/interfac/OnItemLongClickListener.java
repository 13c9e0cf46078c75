/*
 * Callback that receives the long-pressed View and its int position.
 */
package com.mirotro.property.interfac;

import android.view.View;

public interface OnItemLongClickListener {

    void onItemLongClick(View view, int position);
}
