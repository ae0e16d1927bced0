/*
 * Stores favorites as InfoListEntity rows in a local database, marks each one with mack "f", and
 * looks them up by infoid together with that mark. Loading the whole list is handed to a
 * FavoriteLoadTask thread, which posts its result through the handler given here.
 */
package com.eldero.android.product.components.base.favorite.db;

import android.app.Activity;
import android.os.Handler;

import com.eldero.android.product.components.base.infoList.model.InfoListEntity;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;

public class FavoriteDb {
    
    com.lidroid.xutils.DbUtils database;
    Handler handler;
    public FavoriteDb(Activity activity, Handler handler){
        this.handler = handler;
        // Opens the database file at version 2 with no upgrade listener.
        database = com.lidroid.xutils.DbUtils.create(activity, "sdzw.db", 2, null);
        database.configAllowTransaction(true);
        database.configDebug(true);
    }
    
    public void loadFavorites(){
        FavoriteLoadTask task = new FavoriteLoadTask(this);
        task.start();
    }
    
    public void save(InfoListEntity entity) {
        // The current time in milliseconds, stored as text, is the column FavoriteLoadTask sorts
        // by.
        entity.setCollectionTime(String.valueOf(System.currentTimeMillis()));
        // 收藏记录以 mack = "f" 标记
        entity.setMack("f");
        try {
            database.save(entity);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    
    public void remove(String infoId) {
        try {
            // Only rows carrying the favorite mark are deleted, so other rows with the same infoid
            // stay.
            database.delete(InfoListEntity.class, WhereBuilder.b("infoid", "=", infoId).and("mack", "=", "f"));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    
    public boolean isFavorite(String infoId) {
        try {
            InfoListEntity oldEntity = database.findFirst(Selector.from(InfoListEntity.class).where("infoid", "=", infoId).and("mack", "=", "f"));
            return oldEntity != null;
        } catch (DbException e) {
            e.printStackTrace();
            // A failed query reads as not a favorite.
            return false;
        }
    }
}
