/*
 * Model contract for the menu screen: one call fetches the menu list and the other reports a click
 * on a product, each returned as an Observable.
 */
package com.obdevex.kids.ui.MenuMore;

import com.obdevex.kids.base.Model;
import com.obdevex.kids.network.response.BasicResult;
import com.obdevex.kids.network.response.MenuListResult;

import io.reactivex.Observable;

public interface FoodMenuModel extends Model{
    Observable<MenuListResult> getMenuList();
    Observable<BasicResult> calculateDearClickNum(String statusType,String type,String productID);
}
