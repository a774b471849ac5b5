// Stand-in (stubs/) for BaseRecyclerViewAdapterHelper 2.x's MultiItemEntity: the row type of a multi-type item.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
