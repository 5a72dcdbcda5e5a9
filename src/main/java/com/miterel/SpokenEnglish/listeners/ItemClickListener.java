/*
 * Callback reporting a clicked item's position together with the clicked view.
 */
package com.miterel.SpokenEnglish.listeners;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(int position, View view);
}
