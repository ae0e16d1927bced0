/*
 * Keeps one string flag per (id, type) pair as FlagEntity rows in a DbUtils database. getFlag
 * returns the stored flag, or "" when no row matches or the query fails, and saveFlag uses that
 * value to choose between insert and update.
 */
package com.eldero.android.product.components;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

public class FlagStore {
	
	private DbUtils database;
	
	public FlagStore(Context context, DbUtils database) {
		this.database = database;
	}
	
	public String getFlag(String id, String type) {
		try {
			FlagEntity entity = database.findFirst(Selector.from(FlagEntity.class).where("id", "=", id).and("type", "=", type));
			if (entity != null) {
				return entity.getFlag();
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return "";
	}
	
	/**
	 * Returns true when the stored flag already equals flag, and false after an insert or update.
	 * A stored "" counts as absent and triggers save. Example: stored "a" and saving "a" returns
	 * true; saving "b" updates the row and returns false.
	 */
	public boolean saveFlag(String id, String type, String flag) {
		boolean unchanged = true;
		FlagEntity flagEntity = new FlagEntity();
		flagEntity.setId(id);
		flagEntity.setType(type);
		flagEntity.setFlag(flag);
		try {
			String oldFlag = getFlag(id, type);
			if (oldFlag != null && !"".equals(oldFlag)) {
				if (!flag.equals(oldFlag)) {
					unchanged = false;
					database.update(flagEntity, WhereBuilder.b("id", "=", id).and("type", "=", type));
				}
			} else {
				unchanged = false;
				database.save(flagEntity);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		
		return unchanged;
		
	}

}
