// Stand-in for Facebook SDK 3's com.facebook.model.GraphMultiResult: a Graph reply holding a "data" list.
package com.facebook.model;

public interface GraphMultiResult extends GraphObject {
	GraphObjectList<GraphObject> getData();
}
