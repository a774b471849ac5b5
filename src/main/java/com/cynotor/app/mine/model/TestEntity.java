/*
 * A breadcrumb step whose id can be set only in the constructor; afterwards only the name can
 * change, through setName.
 */
package com.cynotor.app.mine.model;

/**
 * 组织架构顶部的导航路径（面包屑）中的一项：部门 id 和名称，根为 ("0", "组织架构")
 */
public class TestEntity {
    private String id;
    private String name;

    public TestEntity(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
