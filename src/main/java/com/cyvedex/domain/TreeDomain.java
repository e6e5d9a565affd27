/*
 * Contract for tree nodes linked by id and parentId, with a replaceable list of children.
 */
package com.cyvedex.domain;

import java.util.List;

/**
 * 树形结构节点
 */
public interface TreeDomain {

    String getId();

    String getParentId();

    List<?> getChilds();

    void setChilds(List<?> childs);
}
