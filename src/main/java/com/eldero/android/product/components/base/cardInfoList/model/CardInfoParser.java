/*
 * Turns a JSON reply for a resource's tag page into CardInfoItem cards. On a refresh it also
 * replaces that resource's cached tags and entries in the database. An error object carrying
 * modecode, a JSON failure or a database exception ends in message 500 on the given handler. A
 * valid reply ends in SUCCESS_WHAT with the built cards, or an empty list when there is no tag
 * array. Each tag's entries are grouped into cards by buildItems, and the resource's edit flag is
 * recorded through FlagStore.
 */
package com.eldero.android.product.components.base.cardInfoList.model;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.R;
import com.eldero.android.platform.utils.AppPaths;
import com.eldero.android.platform.utils.FileSaver;
import com.eldero.android.platform.view.ToastHelper;
import com.eldero.android.product.components.FlagStore;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.WhereBuilder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 解析卡片信息列表返回的数据
 */
public class CardInfoParser {
    private DbUtils dbUtils;
    private Context context;

    public CardInfoParser(Context context, DbUtils dbUtils) {
        this.context = context;
        this.dbUtils = dbUtils;
    }

    /**
     * 解析接口返回数据，结果通过handler发送
     */
    public void parseResponse(String response, Handler handler, int loadType) {
        // Built once per reply; it records the resource's flag below.
        FlagStore flagStore = new FlagStore(context, dbUtils);

        try {
            // A reply that is not a JSON object throws here, and the catch block reports it as a
            // server error.
            JSONObject returnobjs = new JSONObject(response);
            //解析接口返回错误信息
            if(!returnobjs.isNull("modecode")) {
                // A non-null modecode marks an error reply. Its message, when not empty, is shown
                // as a toast before message 500 ends the pending load.
                String errorMessage = returnobjs.optString("message", "");
                if(errorMessage != null && !"".equals(errorMessage)) {
                    ToastHelper.getInstance().show(errorMessage, context);
                }
                Message msg = new Message();
                msg.what = 500; //错误信息
                handler.sendMessage(msg);
                return;
            }

            // These top-level values are copied onto every tag and entry built below; missing keys
            // become empty strings.
            String resourceId = returnobjs.optString("resourceid", "");
            // Handed to FlagStore.saveFlag with type "10". A false result deletes the files stored
            // under RESOURCE_DIR plus this resource id.
            String netFlag = returnobjs.optString("flag", "");
            String resname = returnobjs.optString("resname", "");

            //设置编辑标记
            if(!flagStore.saveFlag(resourceId, "10", netFlag)) {
                //返回false时删除本地文件
                FileSaver.deleteFiles(AppPaths.RESOURCE_DIR + resourceId);
            }

            //删除数据，重新缓存
            if(loadType == 1) {
                // Only a refresh clears the cache: every cached tag of this resource and its
                // entries marked "t" are deleted, and the loop below re-saves what this reply
                // holds.
                dbUtils.delete(CardTagEntity.class, WhereBuilder.b("resourceid", "=", resourceId));
                dbUtils.delete(InfoListEntity.class, WhereBuilder.b("resourceid", "=", resourceId).and("mack", "=", "t"));
            }

            // tag stays null when the key is missing or null, which leads to the empty success in
            // the else branch.
            JSONArray tag = null;
            if (!returnobjs.isNull("tag")) {
                tag = returnobjs.getJSONArray("tag");
                ArrayList<CardInfoItem> cardItems = new ArrayList<CardInfoItem>();

                // Tags are processed in reply order, and their cards are appended in that same
                // order.
                for (int i=0; i<tag.length(); i++) {
                    JSONObject tagJson = tag.getJSONObject(i);
                    CardTagEntity tagEntity = new CardTagEntity();
                    tagEntity.setResourceid(resourceId);
                    tagEntity.setResname(resname);
                    tagEntity.setTagid(tagJson.optString("tagid", ""));
                    tagEntity.setTagname(tagJson.optString("tagname", ""));
                    tagEntity.setTime(tagJson.optString("time", ""));
                    tagEntity.setOrderid(tagJson.optInt("orderid"));
                    tagEntity.setShowtype(tagJson.optInt("showtype"));

                    // resourcetitle holds the entries as a JSON string. A missing key yields an
                    // empty string, whose parsing throws and sends the whole reply to the catch
                    // block.
                    JSONArray arr = new JSONArray(tagJson.optString("resourcetitle"));
                    // A tag with an empty array produces no cards and is not cached.
                    if(arr != null && arr.length()> 0) {
                        ArrayList<InfoListEntity> interviewItems = new ArrayList<InfoListEntity>();

                        for(int j = 0; j<arr.length(); j++) {
                            JSONObject job = new JSONObject(arr.get(j).toString());
                            InfoListEntity interviewItem = new InfoListEntity();

                            // The "t" mark is what the refresh delete above and CardTagQueryThread
                            // filter on.
                            interviewItem.setMack("t");
                            interviewItem.setResourceId(resourceId);
                            interviewItem.setResName(resname);
                            interviewItem.setTagid(tagEntity.getTagid());
                            interviewItem.setInfoId(job.optString("titleid"));
                            interviewItem.setInfotitle(job.optString("titletext"));
                            // Spaces are stripped from the subtitle, so "a b c" becomes "abc".
                            interviewItem.setTitleSubtext(job.optString("titlesubtext").replaceAll(" ", ""));
                            interviewItem.setTime(job.optString("time"));
                            interviewItem.setSource(job.optString("source"));//设置资讯来源
                            interviewItem.setOrderId(job.optInt("orderid", 0));
                            // Image links are switched to the middle size by replacing every
                            // "_source", so "p_source.jpg" becomes "p_middle.jpg".
                            interviewItem.setImageurl(job.optString("imageurl").replaceAll("_source", "_middle"));
                            interviewItem.setUrl(job.optString("url"));
                            interviewItem.setTopId(job.optInt("topid", 0));
                            interviewItem.setPoiLocation(job.optString("poilocation"));
                            interviewItem.setPoitype(job.optString("poitype"));
                            interviewItem.setAddress(job.optString("address"));
                            interviewItem.setInfoType(job.optString("infotype"));
                            interviewItem.setListType(job.optString("listtype"));
                            //设置专题id和专题名称
                            interviewItem.setZtid(job.optString("ztid"));
                            interviewItem.setZname(job.optString("zname"));
                            // The comment count and flag are read from the reply's top level, so
                            // every entry in the reply gets the same values; missing keys give 0
                            // and 1.
                            interviewItem.setCommentcount(returnobjs.optInt("commentcount", 0));
                            interviewItem.setIscomment(returnobjs.optInt("iscomment", 1));

                            interviewItems.add(interviewItem);
                        }

                        // Calls this class's own buildItems, not the model's.
                        cardItems.addAll(buildItems(tagEntity, interviewItems));

                        if(loadType == 1) {
                            // Only on refresh, right after the delete above, so the cache ends up
                            // holding exactly this reply's tags that had entries. Load-more pages
                            // are not written.
                            dbUtils.save(tagEntity);
                            dbUtils.saveAll(interviewItems);
                        }
                    }
                }

                // Sent after all tags are processed; the handler treats the list as the page for
                // its current loadType.
                Message msg = new Message();
                msg.what = CardInfoModel.SUCCESS_WHAT;
                msg.obj = cardItems;
                handler.sendMessage(msg);
            } else {
                // A reply without tags is an empty page, so the refresh or load still ends.
                Message msg = new Message();
                msg.what = CardInfoModel.SUCCESS_WHAT;
                msg.obj = new ArrayList<CardInfoItem>();
                handler.sendMessage(msg);
            }


        } catch (Exception e) {
            // Any JSON or database exception lands here and is reported as a server error with
            // message 500, so the pending load still ends.
            e.printStackTrace();
            ToastHelper.getInstance().show(context.getString(R.string.server_error), context);
            Message msg = new Message();
            msg.what = 500; //错误信息
            handler.sendMessage(msg);
        }
    }

    /**
     * 组合显示数据
     * interviewItems资讯条数为1条时单独显示
     * interviewItems资讯条数为2-4条时第一条为头条，其余资讯逐条显示
     * interviewItems资讯条数为5条时前两条为头条，其余资讯逐条显示
     * interviewItems资讯条数为6条及以上时前三条为头条，其余资讯逐条显示
     * 类型：1头条组合；2普通条目；3仅一条时的条目；4最后一条
     * @param tagEntity  标记数据
     * @param interviewItems   标记对应的资讯数据
     */
    public ArrayList<CardInfoItem> buildItems(CardTagEntity tagEntity, ArrayList<InfoListEntity> interviewItems) {
        // Groups entries the same way as described above. For 7 entries, indices 0 to 2 form the
        // type-1 headline card and indices 3, 4, 5 and 6 become types 2, 2, 2 and 4, giving
        // [1,2,2,2,4]. For 2 entries the result is [1 with one head entry,4].
        ArrayList<CardInfoItem> items = new ArrayList<CardInfoItem>();

        ArrayList<InfoListEntity> headItems = new ArrayList<InfoListEntity>();

        //资讯只有一条的情况
        if(interviewItems.size() == 1) {
            CardInfoItem cardItem = new CardInfoItem();
            cardItem.setTagEntity(tagEntity);
            cardItem.setInfoEntity(interviewItems.get(0));
            cardItem.setType(3);
            items.add(cardItem);
        } else {
            if(interviewItems.size() > 1 && interviewItems.size() <= 4) {
                for(int i=0; i<interviewItems.size(); i++) {
                    if(i == 0) {
                        headItems.add(interviewItems.get(0));
                    } else {
                        CardInfoItem cardItem = new CardInfoItem();
                        cardItem.setTagEntity(tagEntity);
                        cardItem.setInfoEntity(interviewItems.get(i));
                        if(i==interviewItems.size()-1) {
                            cardItem.setType(4);
                        } else {
                            cardItem.setType(2);
                        }
                        items.add(cardItem);
                    }
                }
            } else if(interviewItems.size() == 5) {
                for(int i=0; i<interviewItems.size(); i++) {
                    if(i == 0 || i == 1) {
                        headItems.add(interviewItems.get(i));
                    } else {
                        CardInfoItem cardItem = new CardInfoItem();
                        cardItem.setTagEntity(tagEntity);
                        cardItem.setInfoEntity(interviewItems.get(i));
                        if(i==interviewItems.size()-1) {
                            cardItem.setType(4);
                        } else {
                            cardItem.setType(2);
                        }
                        items.add(cardItem);
                    }
                }
            } else if(interviewItems.size() >= 6) {
                for(int i=0; i<interviewItems.size(); i++) {
                    if(i <= 2) {
                        headItems.add(interviewItems.get(i));
                    } else {
                        CardInfoItem cardItem = new CardInfoItem();
                        cardItem.setTagEntity(tagEntity);
                        cardItem.setInfoEntity(interviewItems.get(i));
                        if(i==interviewItems.size()-1) {
                            cardItem.setType(4);
                        } else {
                            cardItem.setType(2);
                        }
                        items.add(cardItem);
                    }
                }
            }
            // Inserted at index 0 after the loop so the headline group leads the tag's cards. An
            // empty entry list yields only this card, with no head entries.
            CardInfoItem cardItem = new CardInfoItem();
            cardItem.setTagEntity(tagEntity);
            cardItem.setType(1);
            cardItem.setInfoEntities(headItems);
            items.add(0, cardItem);
        }

        return items;
    }
}
