/*
 * Builds a String-keyed prefix tree node for sensitive words with exact-match lookups only. Each
 * node stores its own key, an end flag for a completed word and a child map. The child map can be
 * passed in or is created on the first put. Children created by put keep insertion order, which
 * toString then shows.
 */
package com.cyvedex.base.model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 敏感词汇前缀树的节点
 * 
 *
 */
public class SensitiveWordNode{

	private String character;
	private boolean end;
	/**
	 * May be null when the constructor is given null and nothing has been put yet.
	 */
	private Map<String,SensitiveWordNode> sub;
	
	/**
	 * The map passed in is stored as given, and later puts write into that same map.
	 */
	public SensitiveWordNode(String character,boolean end,Map<String,SensitiveWordNode> sub){
		this.character=character;
		this.end=end;
		this.sub=sub;
	}
	
	public boolean contains(String character){
		return sub!=null&&sub.containsKey(character);
	} 
	
	public SensitiveWordNode get(String character){
		if(sub!=null){
			return sub.get(character);
		}else{
			return null;
		}
	}
	
	public void put(String character,SensitiveWordNode node){
		if(this.sub==null){
			// A LinkedHashMap keeps children in the order they were added.
			this.sub=new LinkedHashMap<String,SensitiveWordNode>();
		}
		sub.put(character, node);
	}
	
	@Override
	public String toString(){
		StringBuffer buffer=new StringBuffer("{");
		buffer.append("\"end\":").append(end);
		buffer.append(",\"sub\":");
		if(sub==null){
			buffer.append("null}");
		}else{
			buffer.append(sub.toString()).append("}");
		}
		return buffer.toString();
	}

	public String getCharacter() {
		return character;
	}

	public boolean isEnd() {
		return end;
	}

	public Map<String, SensitiveWordNode> getSub() {
		return sub;
	}

	public void setCharacter(String character) {
		this.character = character;
	}

	public void setEnd(boolean end) {
		this.end = end;
	}

	public void setSub(Map<String, SensitiveWordNode> sub) {
		this.sub = sub;
	}
}
