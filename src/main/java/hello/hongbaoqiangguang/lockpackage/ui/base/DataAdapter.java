/*
 * Adapts either a List or a String array to the BaseAdapter contract: each constructor fills one
 * field, count and item lookups use the list whenever it is non-null, item ids are positions, and
 * subclasses supply getView.
 */
package hello.hongbaoqiangguang.lockpackage.ui.base;

import android.widget.BaseAdapter;

import java.util.List;

public abstract class DataAdapter extends BaseAdapter {
	public List listData;
	public String[] arrayData;
	
	
	public DataAdapter(List listData) {
		this.listData = listData;
	}
	
	public DataAdapter(String[] arrayData){
		this.arrayData = arrayData;
	}
	@Override
	public int getCount() {
		return listData != null ? listData.size() : arrayData.length;
	}

	@Override
	public Object getItem(int position) {
		return listData != null ? listData.get(position) : arrayData[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
