/*
 * Finds sensitive words in text using a character prefix tree. build turns a word list into a tree
 * under a placeholder root and marks each node that ends a word. fullMatch and firstMatch then
 * walk the text against that root; after a failed match they restart one character past where it
 * began. main is a console demo of both searches.
 */
package com.cyvedex.base.util;

import com.cyvedex.base.model.AdvancedSensitiveWordNode;
import com.cyvedex.util.Checker;
import com.cyvedex.util.IntegerUtil;
import com.cyvedex.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class AdvancedSensitiveWordUtil {
    
	/**
	 * 根据敏感词对象数据构建敏感词前缀树
	 */
	public static AdvancedSensitiveWordNode build(List<String> sensitiveWordList){
		
		AdvancedSensitiveWordNode root = new AdvancedSensitiveWordNode(
			new com.cyvedex.base.model.Character('0'),
			false
		);
		
		// Shared prefixes reuse existing nodes, and an empty word adds nothing.
		for(String sensitiveWord: sensitiveWordList){
			int wordLength = sensitiveWord.length();
			AdvancedSensitiveWordNode currentNode = null;
			for(int i = 0; i < wordLength; i++){
				com.cyvedex.base.model.Character character = 
				new com.cyvedex.base.model.Character(sensitiveWord.charAt(i));
				boolean end = IntegerUtil.equals(i, wordLength -1);
				AdvancedSensitiveWordNode newNode = new AdvancedSensitiveWordNode(character, end);
				if(currentNode == null){
					currentNode = root.get(character);
					if(!root.contains(character)){
						root.put(character, newNode);
						currentNode = newNode;
					}
				} else{
					if(!currentNode.contains(character)){
						currentNode.put(character, newNode);
						currentNode = newNode;
					} else{
						currentNode = currentNode.get(character);
					}
				}
				// 末尾字符即使已在树中（是其它词语的前缀），也标记为末尾
				if(end) {
					currentNode.setEnd(true);
				}
			}
		}
		
		return root;
	}
	
	/**
	 * 返回消息中所有命中的敏感词
	 */
	public static List<String> fullMatch(String text,AdvancedSensitiveWordNode root) {
		
		// Scans left to right and resets to the root on each hit. As a result, a listed word that
		// is a prefix of a longer one is reported instead of the longer word.
		List<String> matchedSensitiveWords = new ArrayList<>();
		StringBuffer sensitiveWordBuffer = new StringBuffer();
		AdvancedSensitiveWordNode current = root;
		// 文本结束时仍在匹配中的，按匹配中断处理
		for(int i = 0; i< text.length() || current != root; i++) {
			com.cyvedex.base.model.Character character = i < text.length() ? new com.cyvedex.base.model.Character(text.charAt(i)) : null;
			AdvancedSensitiveWordNode node = character == null ? null : current.get(character);
			if(node != null) {
				sensitiveWordBuffer.append(character);
				current = node;
				if(node.isEnd()) {
					// 命中一个敏感词
					matchedSensitiveWords.add(sensitiveWordBuffer.toString());	
					current = root;
					// 初始化:准备下一轮匹配
					sensitiveWordBuffer = new StringBuffer();
				}				
			} else {
				// 前缀树没有找到这个字符，准备下一轮匹配
				if(current != root) {
					// Steps back to the start of the failed attempt, and the loop's i++ resumes
					// one character later. With '加微信' and text '加微x', the mismatch at i=2 sets i
					// to 0, and scanning resumes at 1.
					i -= sensitiveWordBuffer.length();
				}
				sensitiveWordBuffer = new StringBuffer();
				current = root;
			}
		}
		// Returns null rather than an empty list when nothing matched, empty text included.
		return Checker.listIsEmpty(matchedSensitiveWords) ? null : matchedSensitiveWords;
	}
	
	/**
	 * 寻找文本中的第一个敏感词
	 */
	public static String firstMatch(String text,AdvancedSensitiveWordNode root){
		// Same walk as fullMatch, but the loop stops at the first word end, leaving that word in
		// the buffer.
		StringBuffer sensitiveWordBuffer = new StringBuffer();
		AdvancedSensitiveWordNode current = root;
		boolean matched = false;
		// 文本结束时仍在匹配中的，按匹配中断处理
		for(int i = 0; i< text.length() || current != root; i++){
			com.cyvedex.base.model.Character character = i < text.length() ? new com.cyvedex.base.model.Character(text.charAt(i)) : null;
			AdvancedSensitiveWordNode node = character == null ? null : current.get(character);
			if(node != null) {
				sensitiveWordBuffer.append(character);
				current = node;
				if(node.isEnd()) {
					// 命中一个敏感词
					matched = true;
					break;
				}				
			} else{
				// 前缀树没有找到这个字符，准备下一轮匹配
				if(current != root) {
					i -= sensitiveWordBuffer.length();
				}
				sensitiveWordBuffer = new StringBuffer();
				current = root;
			}
		}
		
		String firstSensitiveWord = sensitiveWordBuffer.toString();
		// 文本结束时仅匹配到敏感词前缀的，不算命中
		return !matched || StringUtil.isBlank(firstSensitiveWord) ? null : firstSensitiveWord;
	}
	
	/**
	 * Builds a tree of four words and prints both searches for four texts. The first text yields
	 * 红包 from each search. The look-alike characters in the others are not hits, except the
	 * closing 回扣 of the last text.
	 */
	public static void main(String[] args) {
		
		List<String> sensitiveWordList = new ArrayList<String>();
		sensitiveWordList.add("回扣");
		sensitiveWordList.add("红包");
		sensitiveWordList.add("加我");
		sensitiveWordList.add("加微信");
		
		AdvancedSensitiveWordNode root = AdvancedSensitiveWordUtil.build(sensitiveWordList);
		
		String text = "红包你收了，该迦未信了吧";
		System.out.println(AdvancedSensitiveWordUtil.firstMatch(text, root));
		System.out.println(AdvancedSensitiveWordUtil.fullMatch(text, root));
		
		text = "刘邦的约法三章，令他在关中增加威信不少";
		System.out.println(AdvancedSensitiveWordUtil.firstMatch(text, root));
		System.out.println(AdvancedSensitiveWordUtil.fullMatch(text, root));
		
		text = "丹丹，咱处了这么久，该嫁我了吧";
		System.out.println(AdvancedSensitiveWordUtil.firstMatch(text, root));
		System.out.println(AdvancedSensitiveWordUtil.fullMatch(text, root));
		
		text = "你衣服掉的是灰扣子还是黑扣子回扣";
		System.out.println(AdvancedSensitiveWordUtil.firstMatch(text, root));
		System.out.println(AdvancedSensitiveWordUtil.fullMatch(text, root));		
	}


}
