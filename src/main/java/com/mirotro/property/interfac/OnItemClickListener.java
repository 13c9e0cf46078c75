/*
 * Callback that receives the clicked View and its int position.
 */
package com.mirotro.property.interfac;

import android.view.View;

public interface OnItemClickListener {

    void onItemClick(View view, int position);
}
