/*
 * Lets a type expose and replace its comment count as an Integer.
 */
package com.cyvedex.base.domain;

public interface Commentable {
    
    public Integer getCommentQuantity();

    public void setCommentQuantity(Integer commentQuantity);
}
