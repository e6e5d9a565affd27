/*
 * Maps a base_mini_program_page row holding a named page path and a sort number; it has no
 * NON_NULL JSON rule or toString.
 */
package com.cyvedex.base.domain;

import com.simple.mybatis.annotation.Table;
import com.cyvedex.domain.BaseDomain;

import lombok.Getter;
import lombok.Setter;

@Table(name = "base_mini_program_page")
@Getter
@Setter
public class MiniProgramPage extends BaseDomain{

	private static final long serialVersionUID = 7109322933756339298L;
	
	private String name;
	private String path;
	private Integer sortNumber;
	
}
