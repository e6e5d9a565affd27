/*
 * Plain serializable holder with no table mapping that pairs an owner's level and experience with
 * a display name and head image; Lombok adds only accessors.
 */
package com.cyvedex.base.domain;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class LevelRank implements Serializable{
	private static final long serialVersionUID = 5368539433246059858L;
	private String levelId;
	private String ownerId;
	private Integer level;
	private Integer type;
	
	private Integer experience;
	private String name;
	private String headImage;
	
	
}
