/*
 * Builds a trie with one character per node from a word list and scans text against it. build
 * walks each word from the root, reuses nodes that already exist and marks the node of the last
 * character as an end. fullMatch collects each word it reaches and restarts at the root after
 * every hit, so matches never overlap; firstMatch stops at the first hit. When a partial match
 * breaks, both scanners step back to one past the character where that match began.
 */
package com.cyvedex.base.util;

import com.cyvedex.base.model.SensitiveWordNode;
import com.cyvedex.util.Checker;
import com.cyvedex.util.IntegerUtil;
import com.cyvedex.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class SensitiveWordUtil {
	/**
	 * 树形结构敏感词语库构建
	 */
	public static SensitiveWordNode build(List<String> sensitiveWordList) {
		// 定义的敏感词根节点
		SensitiveWordNode map = new SensitiveWordNode("0", false, null);
		
		// A null list throws; an empty word adds nothing, and a duplicate word walks the existing
		// path and only marks its end again.
		for(String sensitiveWord: sensitiveWordList) {
			int wordLength = sensitiveWord.length();
			SensitiveWordNode currentNode = null;
			
			for(int i = 0; i < wordLength; i++) {
				// 敏感词中的某个字符，作为树中的一个节点
				// 该节点的子节点中，记录了敏感词中该字符的下一个字符
				String character = sensitiveWord.charAt(i) + "";
				
				// 当前每个字作为树中节点，若遍历到关键词最后一个字符，则isEnd必然为true
				boolean end = IntegerUtil.equals(i, wordLength - 1);
				SensitiveWordNode newNode = new SensitiveWordNode(character, end, null);
				
				// 从第一层开始遍历
				if(currentNode == null) {
					// Taken before the check so that an existing first-level node is reused; it is
					// replaced only when the character is new.
					currentNode = map.get(character);
					// 第一层中还没有该字符
					if(!map.contains(character)) {
						map.put(character, newNode);
						currentNode = newNode;
					}
				} else {
					// 路径中没有该字符，则新建节点
					if(!currentNode.contains(character)) {
						currentNode.put(character, newNode);
						currentNode = newNode;
					} else {
						// descend one level
						currentNode = currentNode.get(character);
					}
				}
				// 末尾字符即使已在树中（是其它敏感词的前缀），也标记为末尾
				if(end) {
					currentNode.setEnd(true);
				}
			}
		}
		
		return map;
	}
	
	/**
	 * 完全匹配查找敏感词语
	 */
	public static List<String> fullMatch(String text, SensitiveWordNode root) {
		List<String> matchedSensitiveWords = new ArrayList<>();

		// StringBuffer的初始大小为16，当添加数据超过16时，会自动分配内存空间
		StringBuffer sensitiveWordBuffer = new StringBuffer();
		// 按顺序读取文本中的每一个字符
		SensitiveWordNode current = root;
		
		// 文本结束时仍在匹配中的，按匹配中断处理（空字符不在树中）
		for(int i = 0; i < text.length() || current != root; i++) {
			String character = i < text.length() ? text.charAt(i) + "" : "";
			SensitiveWordNode node = current.get(character);
			
			if(node != null) {
				sensitiveWordBuffer.append(character);
				
				current = node;
				
				// 判断是否敏感
				if(node.isEnd()) {
					// The first end node along a path wins, so with the words 红 and 红包 the text 红包
					// yields only 红, and 包 is then matched from the root.
					matchedSensitiveWords.add(sensitiveWordBuffer.toString());
					// 从根节点重新查找敏感词，如果找到了清空buffer
					current = root;
					sensitiveWordBuffer = new StringBuffer();
				}
			} else {
				// 匹配中断时，从本轮匹配起点的下一个字符开始重新匹配
				if(current != root) {
					// Example with the word 举报 and the text 举红: at i=1, 红 misses after the buffer
					// 举, i drops to 0, and the loop's increment retries 红 from the root.
					i -= sensitiveWordBuffer.length();
				}
				// 当前关键词不在树中，从根节点开始
				sensitiveWordBuffer = new StringBuffer();
				current = root;
			}
		}

		// Returns null, not an empty list, when nothing matched.
		return Checker.listIsEmpty(matchedSensitiveWords) ? null: matchedSensitiveWords;
	}
	
	/**
	 * only return the first matched sensitive word
	 */
	public static String firstMatch(String text, SensitiveWordNode root) {
		// StringBuffer的初始大小为16，当添加数据超过16时，会自动分配内存空间
		StringBuffer sensitiveWordBuffer = new StringBuffer();
		// 按顺序读取文本中的每一个字符
		SensitiveWordNode current = root;
		boolean matched = false;
		// 文本结束时仍在匹配中的，按匹配中断处理（空字符不在树中）
		for(int i = 0; i < text.length() || current != root; i++) {
			String character = i < text.length() ? text.charAt(i) + "" : "";
			
			SensitiveWordNode node = current.get(character);
			if(node != null) {
				sensitiveWordBuffer.append(character);
				
				current = node;
				
				// 判断是否敏感
				if(node.isEnd()) {
					matched = true;
					// Stops at the first end node, so the buffer then holds exactly that word.
					break;
				}
			} else {
				// 匹配中断时，从本轮匹配起点的下一个字符开始重新匹配
				if(current != root) {
					i -= sensitiveWordBuffer.length();
				}
				// 当前关键词不在树中，从根节点开始
				sensitiveWordBuffer = new StringBuffer();
				current = root;
			}
		}
		
		String firstSensitiveWord = sensitiveWordBuffer.toString();
		// matched is false both when there was no hit and when a partial match was cut off at the
		// end of the text; either case gives null.
		return !matched || StringUtil.isBlank(firstSensitiveWord) ? null: firstSensitiveWord;
	}
	
	public static void main(String[] args) {
		List<String> sensitiveWordList = new ArrayList<>();
		
		sensitiveWordList.add("举报");
		sensitiveWordList.add("红包");
		sensitiveWordList.add("加我");
		
		// 构建敏感词树
		SensitiveWordNode root = SensitiveWordUtil.build(sensitiveWordList);
		System.out.println(root);
		
		String text = "举报";
		System.out.println(SensitiveWordUtil.fullMatch(text, root));
		
		// With the three words above, this prints [红包, 举报, 加我, 红包]. The last sample prints [加我],
		// because the lone 红 breaks off at the comma.
		text = "红包举报加我红包";
		System.out.println(SensitiveWordUtil.fullMatch(text, root));
		
		text = "举报红包";
		System.out.println(SensitiveWordUtil.fullMatch(text, root));
		
		text = "这红，你该加我了吧";
		System.out.println(SensitiveWordUtil.fullMatch(text, root));
	}
}
