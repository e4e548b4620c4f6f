/*
 * Returns a list whose entries reuse the content entry type defined in ModelDataResult.
 */
package com.obdevex.kids.network.response;

import java.util.List;

public class SortDataResult extends BasicResult{

	public List<ModelDataResult.Contentinfolist> result;

}
