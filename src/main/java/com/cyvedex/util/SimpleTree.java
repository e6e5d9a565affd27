/*
 * Builds parent-child structures from flat lists of TreeDomain nodes linked by id and parentId.
 * initTree attaches each child list to its parent and returns the roots, while initParentList maps
 * each id to its chain of ancestor ids. Roots and children keep their input order.
 */
package com.cyvedex.util;

import com.cyvedex.domain.TreeDomain;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 简单树构建
 */
public class SimpleTree<T extends TreeDomain> {

    /**
     * 按输入顺序构建树，返回根节点列表。
     * 根节点：parentId 为空、"0" 或父节点不在列表中；叶子节点的 childs 保持 null
     */
    public List<T> initTree(List<T> list) {
        List<T> roots = new ArrayList<>();
        if (list == null) {
            return roots;
        }
        Map<String, List<T>> childrenMap = new LinkedHashMap<>();
        // All ids are collected before any parent lookup, so a child listed before its parent is
        // still attached.
        Set<String> ids = new HashSet<>();
        for (T node : list) {
            ids.add(node.getId());
        }
        for (T node : list) {
            String parentId = node.getParentId();
            // A node whose parentId equals its own id is also a root; otherwise it would be put
            // among its own children.
            if (StringUtil.isBlank(parentId) || "0".equals(parentId) || !ids.contains(parentId)
                    || parentId.equals(node.getId())) {
                roots.add(node);
            } else {
                childrenMap.computeIfAbsent(parentId, k -> new ArrayList<>()).add(node);
            }
        }
        for (T node : list) {
            List<T> children = childrenMap.get(node.getId());
            if (children != null) {
                // If two nodes share an id, both receive the same children list object.
                node.setChilds(children);
            }
        }
        return roots;
    }

    /**
     * 每个节点id对应的祖先id列表 [父id, 祖父id, ...]，
     * 沿列表向上查找，包含第一个不在列表中的父id
     */
    public Map<String, List<String>> initParentList(List<? extends TreeDomain> list) {
        Map<String, List<String>> result = new LinkedHashMap<>();
        if (list == null) {
            return result;
        }
        Map<String, String> parentMap = new LinkedHashMap<>();
        for (TreeDomain node : list) {
            parentMap.put(node.getId(), node.getParentId());
        }
        for (TreeDomain node : list) {
            List<String> parents = new LinkedList<>();
            Set<String> visited = new HashSet<>();
            visited.add(node.getId());
            String parentId = node.getParentId();
            // The visited set ends the walk on a cycle: for a→b→a, a gets [b] and the walk stops
            // on reaching a again. A parentId of "0" that is not in the list is still recorded,
            // giving ["0"].
            while (parentId != null && visited.add(parentId)) {
                parents.add(parentId);
                if (!parentMap.containsKey(parentId)) {
                    break;
                }
                parentId = parentMap.get(parentId);
            }
            result.put(node.getId(), parents);
        }
        return result;
    }
}
