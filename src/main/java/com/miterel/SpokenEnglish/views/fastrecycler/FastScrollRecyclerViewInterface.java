/*
 * Contract for supplying a map from section strings to integer values.
 */
package com.miterel.SpokenEnglish.views.fastrecycler;

import java.util.HashMap;

public interface FastScrollRecyclerViewInterface {

	public HashMap<String, Integer> getMapIndex();
}
