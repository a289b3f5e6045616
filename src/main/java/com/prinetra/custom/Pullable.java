package com.prinetra.custom;

/**
 * Implementers report, from their scroll position, whether a pull in each direction may begin.
 */
public interface Pullable
{
	/**
	 * 判断是否可以下拉，如果不需要下拉功能可以直接return false 如果有此项需要设置view滚动到最顶部时,返回true;
	 * 
	 * @return true如果可以下拉否则返回false
	 */
	boolean canPullDown();

	/**
	 * 判断是否可以上拉，如果不需要上拉功能可以直接return false 如果有此项需要设置view滚动到最底部时,返回true
	 * 
	 * @return true如果可以上拉否则返回false
	 */
	boolean canPullUp();
}
