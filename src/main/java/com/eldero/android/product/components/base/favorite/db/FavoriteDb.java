package com.eldero.android.product.components.base.favorite.db;

import android.app.Activity;
import android.os.Handler;

import com.eldero.android.product.components.base.infoList.model.InfoListEntity;
import com.lidroid.xutils.a.b_2;
import com.lidroid.xutils.db.b.f;
import com.lidroid.xutils.db.b.i;

/**
 * Only rows whose mack is "f" are read, written or removed here; the table also holds
 * InfoListEntity rows with other marks.
 */
public class FavoriteDb {
    
    com.lidroid.xutils.a_2 database;
    Handler handler;
    /**
     * The handler is kept so that loadFavorites' worker thread can post its result to it as
     * message 123.
     */
    public FavoriteDb(Activity activity, Handler handler){
        this.handler = handler;
        database = com.lidroid.xutils.a_2.a(activity, "sdzw.db", 2, null);
        database.b(true);
        database.a(true);
    }
    
    /**
     * Returns at once; the list arrives later on the handler as an ArrayList, empty when nothing
     * matches or the query fails.
     */
    public void loadFavorites(){
        FavoriteLoadTask task = new FavoriteLoadTask(this);
        task.start();
    }
    
    public void save(InfoListEntity entity) {
        // Stored as a millisecond string; FavoriteLoadTask orders favorites by this collectiontime
        // column.
        entity.setCollectionTime(String.valueOf(System.currentTimeMillis()));
        // 收藏记录以 mack = "f" 标记
        entity.setMack("f");
        try {
            database.b(entity);
        } catch (b_2 e) {
            e.printStackTrace();
        }
    }
    
    public void remove(String infoId) {
        try {
            // Matches infoid and mack together, so rows with the same infoid but another mark are
            // kept.
            database.a(InfoListEntity.class, i.a("infoid", "=", infoId).b("mack", "=", "f"));
        } catch (b_2 e) {
            e.printStackTrace();
        }
    }
    
    /**
     * A query failure is reported as not a favorite.
     */
    public boolean isFavorite(String infoId) {
        try {
            InfoListEntity oldEntity = (InfoListEntity) database.a(f.a(InfoListEntity.class).a("infoid", "=", infoId).b("mack", "=", "f"));
            return oldEntity != null ? true : false;
        } catch (b_2 e) {
            e.printStackTrace();
            return false;
        }
    }
}
