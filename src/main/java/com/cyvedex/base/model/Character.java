/*
 * Wraps one char and, for Chinese characters, caches its toneless pinyin readings from JPinyin at
 * construction. equals and hashCode compare only the char, so hash maps look up exact characters.
 * characterOrPinyinEquals adds homophone matching by comparing reading lists.
 */
package com.cyvedex.base.model;

import com.github.stuxuhai.jpinyin.PinyinFormat;
import com.github.stuxuhai.jpinyin.PinyinHelper;
import com.cyvedex.util.StringUtil;

public class Character {

	private char character;
	/**
	 * Null for chars that StringUtil does not treat as Chinese; more than one entry when the
	 * library gives several readings.
	 */
	private String[] pinyinArray;
	
	public Character(char character) {
		this.character=character;
		if(StringUtil.isChineseCharacter(character)) {
			pinyinArray=PinyinHelper.convertToPinyinArray(character, PinyinFormat.WITHOUT_TONE);
		}
	}

	@Override
	public boolean equals(Object obj) {
		if(obj==null) {
			return false;
		}else if(!(obj instanceof Character)) {
			return false;
		}else {
			Character that=(Character)obj;
			return that.getCharacter()==character;
		}
	}

	@Override
	public int hashCode() {
		// Uses the same hash as the plain char, consistent with equals.
		return new java.lang.Character(character).hashCode();
	}
	
	/**
	 * True on an identical char, or when both are Chinese and any reading of the argument equals
	 * any cached reading of this one. The argument's readings are recomputed on every call.
	 */
	public boolean characterOrPinyinEquals(Object obj) {
		if(obj==null) {
			return false;
		}else if(!(obj instanceof Character)) {
			return false;
		}else {
			Character that=(Character)obj;
			char thatChar=that.getCharacter();
			if(thatChar==character) {
				return true;
			}else if(StringUtil.isChineseCharacter(thatChar)&&pinyinArray!=null) {
				String[] thatPinyinArray=PinyinHelper.convertToPinyinArray(thatChar, PinyinFormat.WITHOUT_TONE);
				for(String thatPinyin:thatPinyinArray) {
					for(String thisPinyin:pinyinArray) {
						if(StringUtil.equals(thatPinyin, thisPinyin)) {
							return true;
						}
					}
				}
				return false;
			}else {
				return false;
			}
		}
	}

	@Override
	public String toString() {
		return String.valueOf(character);
	}
	
	/**
	 * Prints each toneless reading the library returns for one sample character, one per line.
	 */
	public static void main(String[] args) {
		String[] convertToPinyinArray = PinyinHelper.convertToPinyinArray('长', PinyinFormat.WITHOUT_TONE);
		for(String string:convertToPinyinArray) {
			System.out.println(string);
		}
	}
	
	public char getCharacter() {
		return character;
	}

	public String[] getPinyinArray() {
		return pinyinArray;
	}

	/**
	 * Does not recompute pinyinArray, and it changes hashCode, so an instance already used as a
	 * map key would sit in the wrong bucket.
	 */
	public void setCharacter(char character) {
		this.character = character;
	}

	public void setPinyinArray(String[] pinyinArray) {
		this.pinyinArray = pinyinArray;
	}
	
	
	
}
