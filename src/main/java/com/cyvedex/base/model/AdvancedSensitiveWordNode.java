/*
 * Builds one node of the Character-keyed prefix tree for sensitive words. A word is a chain of
 * nodes from the root, and end marks the node where a word finishes. Children live in a map
 * created lazily on the first put, so a leaf has a null sub. Lookups through get use the
 * pinyin-aware map, while contains only tests for an exact key.
 */
package com.cyvedex.base.model;

/**
 * 敏感词汇前缀树的节点
 * 
 *
 */
public class AdvancedSensitiveWordNode{

	private Character character;
	private boolean end;
	/**
	 * Null until the first put, so every reader checks it before use.
	 */
	private AdvancedSensitiveWordMap sub;
	
	public AdvancedSensitiveWordNode(Character character,boolean end){
		this.character=character;
		this.end=end;
	}
	
	/**
	 * Exact match only, because containsKey is not pinyin-aware; get can find a node that contains
	 * reports as absent.
	 */
	public boolean contains(Character character){
		return sub!=null&&sub.containsKey(character);
	} 
	
	public AdvancedSensitiveWordNode get(Character character){
		if(sub!=null){ 
			return sub.get(character);
		}else{
			return null;
		}
	}
	
	/**
	 * Replaces any child already stored under an equal character.
	 */
	public void put(Character character,AdvancedSensitiveWordNode node){
		if(this.sub==null){
			this.sub=new AdvancedSensitiveWordMap();
		}
		sub.put(character, node);
	}
	
	@Override
	public String toString(){
		// Nests the children's own text, but the node's character is not printed.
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

	public Character getCharacter() {
		return character;
	}

	public boolean isEnd() {
		return end;
	}

	public AdvancedSensitiveWordMap getSub() {
		return sub;
	}

	public void setCharacter(Character character) {
		this.character = character;
	}

	public void setEnd(boolean end) {
		this.end = end;
	}

	public void setSub(AdvancedSensitiveWordMap sub) {
		this.sub = sub;
	}
}
