/*
 * Holds the children of one sensitive-word prefix tree node, keyed by Character. A lookup tries an
 * exact character first and then any child whose pinyin matches.
 */
package com.cyvedex.base.model;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class AdvancedSensitiveWordMap extends HashMap<Character,AdvancedSensitiveWordNode>{
	
	private static final long serialVersionUID = 2245742000667491101L;

	/**
	 * 先按字符精确查找，找不到时再按字符或拼音相同查找
	 */
	@Override
	public AdvancedSensitiveWordNode get(Object key) {
		AdvancedSensitiveWordNode node = super.get(key);
		if(node != null) {
			return node;
		}
		// On a miss, scan every entry and return the first whose key shares a toneless pinyin
		// reading with the argument. HashMap iteration order decides which one wins when several
		// match. Only get is overridden, so containsKey still matches exact characters only.
		Set<Map.Entry<Character,AdvancedSensitiveWordNode>> entrySet = super.entrySet();
		for(Map.Entry<Character,AdvancedSensitiveWordNode> entry : entrySet) {
			
			Character character = entry.getKey();
			if(character.characterOrPinyinEquals(key)) {
				return entry.getValue();
			}
		}
		return null;
	}
}
