/*
 * Builds, from one ServiceContentEntity, a complete HTML page as a single string, with all styling
 * inline in the head. The body is a fixed sequence of tables: a banner image, the title, short
 * label/value rows, then long text sections under coloured headings. Every block except the banner
 * and title is emitted only when its entity field is non-empty. Phone fields go through
 * splitMutiPhone, which turns a comma-separated list into one tel: link per number. The entity is
 * only read, so each makeContent call rebuilds the same page from its current field values.
 */
package com.eldero.android.product.components.shandong.hometab.blf;

import android.text.TextUtils;

import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.components.shandong.hometab.entity.ServiceContentEntity;

/**
 * Renders one service item's details as an HTML string, keeping only the entity that supplies the
 * field values.
 */
public class ServiceContentModel {

    /**
     * Not checked for null here; a null entity only fails later, when makeContent reads the title.
     */
    private ServiceContentEntity entity;

    /**
     * Stores the entity reference; later changes to that entity show up in the next makeContent
     * call.
     */
    public ServiceContentModel(ServiceContentEntity entity) {
        this.entity = entity;
    }

    /**
     * Returns the page by appending head, styles and body to one StringBuilder in document order;
     * the style classes must come before the body that uses them. A null or empty field
     * (TextUtils.isEmpty is true for both) drops its whole table, not just the value cell. The
     * title is always appended, and Java string concatenation turns a null title into the text
     * "null".
     */
    public String makeContent() {
        // One builder collects the whole page; nothing is cached between calls, so each call pays
        // the full concatenation again.
        StringBuilder builder = new StringBuilder();
        // The document type comes first, before the html element, as HTML expects.
        builder.append("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\" " +
                "\"http://www.w3.org/TR/html4/loose.dtd\">");
        builder.append("<html>");
        builder.append("<head>");
        // Sizes the layout to the device width and caps the scale at 1.0, so the page cannot be
        // zoomed in past its initial size.
        builder.append("<meta name='viewport' content='width=device-width; initial-scale=1.0; maximum-scale=1.0;'>");
        // Asks the mobile browser to keep recognising phone numbers in plain text, alongside the
        // explicit tel: links built by splitMutiPhone.
        builder.append("<meta name=\"format-detection\" content=\"telephone=yes\" />");
        builder.append("<style>");
        // Links show no underline until hovered, which applies to the tel: anchors in the phone
        // rows.
        builder.append("a{TEXT-DECORATION:none}");
        builder.append("a:hover{TEXT-DECORATION:underline}");
        builder.append("</style>");
        // Declares UTF-8 so the Chinese labels written into the body decode correctly.
        builder.append("<meta charset=\"utf-8\">");
        builder.append("<style type=\"text/css\">");
        // Unvisited links are blue and not underlined; this rule sits on the anchors themselves,
        // separate from the colour on the span that wraps them.
        builder.append("a:link {" +
                "color: blue;" +
                " text-decoration:none;" +
                "}");
        // Grey page background with no side or top margin and a 10px bottom margin. The word-wrap
        // setting lets long unbroken values such as codes or number lists wrap instead of widening
        // the page. Overflow is hidden, so anything still too wide is clipped.
        builder.append("body{" +
                "background-color: #eeeeee;" +
                "font-family: 'LTHYSZK';" +
                "line-height: 32px;" +
                "color: #888888;" +
                "font-size: 17px;" +
                "word-wrap: break-word;" +
                "overflow: hidden;" +
                "padding:0px;" +
                "margin-left: 0px;" +
                "margin-right: 0px;" +
                "margin-top: 0px;" +
                "margin-bottom: 10px;" +
                "}");
        // Used only by the title cell: centred blue text.
        builder.append(".top{" +
                "color:#376CCC;" +
                " text-align:center;" +
                " font-size:17px" +
                "}");
        // Text style for the body cell of each long section.
        builder.append(".bottomtext{" +
                "color:#4d4d4d;" +
                "  font-size:16px" +
                "}");
        // Left-aligned label cell of each short row; its width is set per row (100px in most,
        // 120px and 150px where the label is longer).
        builder.append(".list1{" +
                "color:#4d4d4d;" +
                " text-align:left;" +
                " font-size:15px;" +
                " padding-left:10px;" +
                "padding-top:5px;padding-bottom:5px;" +
                "}");
        // Right-aligned, lighter value cell of each short row; it also holds the tel icon cell and
        // the flow-chart arrow.
        builder.append(".list2{" +
                "color:#a7a7a7;" +
                " text-align:right;" +
                " font-size:14px;" +
                " padding-right:10px;" +
                "padding-top:5px;padding-bottom:5px;" +
                "}");
        // Same property values as list2, but used only for the phone-number cell, so phone rows
        // can be restyled without touching the other rows.
        builder.append(".list3{" +
                "color:#a7a7a7;" +
                " text-align:right;" +
                " font-size:14px;" +
                " padding-right:10px;" +
                "padding-top:5px;padding-bottom:5px;" +
                "}");
        // White box bordered left, right and bottom but not top. Stacked rows therefore share one
        // dividing line instead of doubling it.
        builder.append(".bg{border-bottom:1px solid #dadada;" +
                "border-left:1px solid #dadada;" +
                " border-right:1px solid #dadada;" +
                " background-color:#ffffff;" +
                "rgba(0, 0, 0, 0.1);" +
                "}");
        // Style of the flow-chart row: side borders only, a drop shadow, 10px rounded bottom
        // corners and a 10px bottom margin. It visually closes the block of short rows.
        builder.append(".bg1{" +
                "border-left:1px solid #dadada;" +
                " border-right:1px solid #dadada;" +
                "background-color:#ffffff;" +
                "box-shadow: 0 1px rgba(0, 0, 0, 0.2);" +
                "-moz-box-shadow:0 1px rgba(0, 0, 0, 0.2);" +
                "-webkit-box-shadow: 0 1px rgba(0, 0, 0, 0.2);" +
                " margin-bottom:10px;" +
                "border-radius:0 0 10px 10px" +
                "}");
        // Heading box for the long sections: fully bordered, with a 10px top gap that separates
        // each section from the block before it.
        builder.append(".bg2{" +
                "border-bottom:1px solid #dadada;" +
                "border-left:1px solid #dadada;" +
                " border-right:1px solid #dadada;" +
                "border-top:1px solid #dadada;" +
                " background-color:#ffffff;" +
                "rgba(0, 0, 0, 0.1);margin-top:10px;" +
                "}");
        // Like bg2 but without a bottom border; only the materials heading uses it, so that
        // heading joins the body table below it.
        builder.append(".bg3{" +
                "border-left:1px solid #dadada;" +
                " border-right:1px solid #dadada;" +
                "border-top:1px solid #dadada;" +
                " background-color:#ffffff;" +
                "rgba(0, 0, 0, 0.1);margin-top:10px;" +
                "}");
        //标题左侧边框颜色
        builder.append(".border_title1{" +
                "border-left:solid 4px #F44336;" +
                "padding-left:5px;" +
                "height:18px;" +
                "line-height: 18px;" +
                "margin-top:10px;" +
                "margin-bottom:10px;" +
                "}");
        // The six heading classes differ only in the colour of the 4px left bar. The sections
        // below use numbers 1 to 6 in their fixed order, so moving a section also moves which
        // colour it gets.
        builder.append(".border_title2{" +
                "border-left:solid 4px #E91E63;" +
                "padding-left:5px;" +
                "height:18px;" +
                "line-height: 18px;" +
                "margin-top:10px;" +
                "margin-bottom:10px;" +
                "}");
        builder.append(".border_title3{" +
                "border-left:solid 4px #9C27B0;" +
                "padding-left:5px;" +
                "height:18px;" +
                "line-height: 18px;" +
                "margin-top:10px;" +
                "margin-bottom:10px;" +
                "}");
        builder.append(".border_title4{" +
                "border-left:solid 4px #673AB7;" +
                "padding-left:5px;" +
                "height:18px;" +
                "line-height: 18px;" +
                "margin-top:10px;" +
                "margin-bottom:10px;" +
                "}");
        builder.append(".border_title5{" +
                "border-left:solid 4px #3F51B5;" +
                "padding-left:5px;" +
                "height:18px;" +
                "line-height: 18px;" +
                "margin-top:10px;" +
                "margin-bottom:10px;" +
                "}");
        builder.append(".border_title6{" +
                "border-left:solid 4px #2196F3;" +
                "padding-left:5px;" +
                "height:18px;" +
                "line-height: 18px;" +
                "margin-top:10px;" +
                "margin-bottom:10px;" +
                "}");
        // Everything above must stay inside the head; the body tables refer to these class names
        // by string.
        builder.append("</style>");
        builder.append("</head>");
        builder.append("<body>");

        //标题背景图
        builder.append("<table width=\"98%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" " +
                "align=\"center\" " +
                "style=\"margin-top:10px;\">" +
                "<tr><td><img src='file:///android_asset/banshi_titlebar.png ' width='100%'></td>" +
                "</tr>" +
                "</table>");

        //标题
        builder.append("<table width=\"98%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" " +
                "align=\"center\" " +
                "class=\"bg\">" +
                "<tr> <td class=\"top\">" + entity.getTitle() + "</td>" +
                "</tr>" +
                "</table>");
        //事项编码
        builder.append(TextUtils.isEmpty(entity.getItemcode()) ? "" : "<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>" +
                "<tr><td class='list1' width='100px'>事项编码</td><td class='list2'>" + entity.getItemcode() +
                "</td></tr></table>");
        //权力类型
        builder.append(TextUtils.isEmpty(entity.getType()) ? "" : "<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>" +
                "<tr><td class='list1' width='100px'>权力类型</td><td class='list2'>" + entity.getType() +
                "</td></tr></table>");
        //所属部门
        builder.append(TextUtils.isEmpty(entity.getOrgname()) ? "" : "<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>" +
                "<tr><td class='list1' width='100px'>所属部门</td><td class='list2'>" + entity.getOrgname() +
                "</td></tr></table>");
        //实施对象
        builder.append(TextUtils.isEmpty(entity.getServiceobject()) ? "" : "<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>" +
                "<tr><td class='list1' width='120px'>实施对象</td><td class='list2'>" + entity.getServiceobject() +
                "</td></tr></table>");
        //实施主体
        builder.append(TextUtils.isEmpty(entity.getOrgname()) ? "" : "<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>" +
                "<tr><td class='list1' width='100px'>实施主体</td><td class='list2'>" + entity.getOrgname() +
                "</td></tr></table>");
        //承办机构
        builder.append(TextUtils.isEmpty(entity.getAgentname()) ? "" : "<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>" +
                "<tr><td class='list1' width='100px'>承办机构</td><td class='list2'>" + entity.getAgentname() +
                "</td></tr></table>");

        //共同实施部门
        builder.append(TextUtils.isEmpty(entity.getCommonorg()) ? "" : "<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>" +
                "<tr><td class='list1' width='100px'>共同实施部门</td><td class='list2'>" + entity.getCommonorg() +
                "</td></tr></table>");
        //办理情况公开范围
        builder.append(TextUtils.isEmpty(entity.getOpenrange()) ? "" : "<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>" +
                "<tr><td class='list1' width='100px'>办理情况公开范围</td><td class='list2'>" + entity.getOpenrange() +
                "</td></tr></table>");
        //法定时限
        builder.append(TextUtils.isEmpty(entity.getLawtime()) ? "" : "<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>" +
                "<tr><td class='list1' width='100px'>法定时限</td><td class='list2'>" + entity.getLawtime() +
                "</td></tr></table>");
        //承诺期限
        builder.append(TextUtils.isEmpty(entity.getAccepttime()) ? "" : "<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>" +
                "<tr><td class='list1' width='100px'>承诺期限</td><td class='list2'>" + entity.getAccepttime() +
                "</td></tr></table>");
        //咨询电话
        builder.append(TextUtils.isEmpty(entity.getWindowphone()) ? "" : "<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>" +
                "<tr><td class='list1' width='100px'>咨询电话</td><td class='list3'><span  style='color:#0071C7;line-height: 1.5;'>" + splitMutiPhone(entity.getWindowphone()) + "</span></td>" +
                "<td class='list2' width='15' height='15'><img src='file:///android_asset/tel.png' width='15' height='15'></td></tr></table>");
        //投诉电话
        builder.append(TextUtils.isEmpty(entity.getComplainphone()) ? "" : "<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>" +
                "<tr><td class='list1' width='100px'>投诉电话</td><td class='list3'><span style='color:#0071C7;line-height: 1.5;'>" + splitMutiPhone(entity.getComplainphone()) + "</span></td>" +
                "<td class='list2' width='15' height='15'><img src='file:///android_asset/tel.png' width='15' height='15'></td></tr></table>");

        //是否收费
        builder.append(TextUtils.isEmpty(entity.getIscharge()) ? "" : "<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>" +
                "<tr><td class='list1' width='100px'>是否收费</td><td class='list2'>" + entity.getIscharge() +
                "</td></tr></table>");
        //是否可以在线申报
        builder.append(TextUtils.isEmpty(entity.getIsonline()) ? "" : "<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>" +
                "<tr><td class='list1' width='150px'>是否可以在线申报</td><td class='list2'>" + entity.getIsonline() +
                "</td></tr></table>");
        //办理流程图
        builder.append(TextUtils.isEmpty(entity.getImgpath()) ? "" : "<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' " +
                "onclick=\"javascript:window.jssdk.bllcpic()\" class='bg1'>" +
                "<tr><td class='list1' width='200px'>办理流程图</td><td class='list2'><img src='file:///android_asset/jiantou.png' width='20' height='30'></td></tr></table>");
        //受理地点时间
        builder.append(TextUtils.isEmpty(entity.getAcceptaddressinfo()) ? "" : "<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" align=\"center\" class=\"bg2\">" +
                "<tr> <td><div class=\"border_title1\" style=\"margin-top:10px;margin-left:5px;font-size: " + AppConfig.titleFontSize + ";color: #333333;\">受理地点时间</div></td>" +
                "</tr>" +
                "</table>" +
                "<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" align=\"center\"  class=\"bg\" style=\"padding-left:10px;padding-right:10px;\">" +
                "<tr> <td class=\"bottomtext\">" + entity.getAcceptaddressinfo() + "</td>" +
                "</tr>" +
                "</table>");
        //实施依据
        builder.append(TextUtils.isEmpty(entity.getLawbasis()) ? "" : "<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" align=\"center\" class=\"bg2\">" +
                "<tr> <td><div class=\"border_title2\" style=\"margin-top:10px;margin-left:5px;font-size: " + AppConfig.titleFontSize + ";color: #333333;\">实施依据</div></td>" +
                "</tr>" +
                "</table>" +
                "<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" align=\"center\" class=\"bg\" style=\"padding-left:10px;padding-right:10px;\">" +
                "<tr> <td class=\"bottomtext\">" + entity.getLawbasis() + "</td>" +
                "</tr>" +
                "</table>");
        //实施依据内容摘要
        builder.append(TextUtils.isEmpty(entity.getLawcontent()) ? "" : "<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" align=\"center\" class=\"bg2\">" +
                "<tr> <td><div class=\"border_title3\" style=\"margin-top:10px;margin-left:5px;font-size: " + AppConfig.titleFontSize + ";color: #333333;\">实施依据内容摘要</div></td>" +
                "</tr>" +
                "</table>" +
                "<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" align=\"center\" class=\"bg\" style=\"padding-left:10px;padding-right:10px;\">" +
                "<tr> <td class=\"bottomtext\">" + entity.getLawcontent() + "</td>" +
                "</tr>" +
                "</table>");
        //收费（征收）的标准及依据
        builder.append(TextUtils.isEmpty(entity.getChargebasic()) ? "" : "<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" align=\"center\" class=\"bg2\">" +
                "<tr> <td><div class=\"border_title4\" style=\"margin-top:10px;margin-left:5px;font-size: " + AppConfig.titleFontSize + ";color: #333333;\">收费(征收)的标准及依据</div></td>" +
                "</tr>" +
                "</table>" +
                "<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" align=\"center\" class=\"bg\" style=\"padding-left:10px;padding-right:10px;\">" +
                "<tr> <td class=\"bottomtext\">" + entity.getChargebasic() + "</td>" +
                "</tr>" +
                "</table>");
        //受理条件
        builder.append(TextUtils.isEmpty(entity.getApplycondition()) ? "" : "<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" align=\"center\" class=\"bg2\">" +
                "<tr> <td><div class=\"border_title5\" style=\"margin-top:10px;margin-left:5px;font-size: " + AppConfig.titleFontSize + ";color: #333333;\">受理条件</div></td>" +
                "</tr>" +
                "</table>" +
                "<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" align=\"center\" class=\"bg\" style=\"padding-left:10px;padding-right:10px;\">" +
                "<tr> <td class=\"bottomtext\">" + entity.getApplycondition() + "</td>" +
                "</tr>" +
                "</table>");
        //申报材料
        builder.append(TextUtils.isEmpty(entity.getMaterialinfo()) ? "" : "<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" align=\"center\" class=\"bg3\">" +
                "<tr> <td><div class=\"border_title6\" style=\"margin-top:10px;margin-left:5px;font-size: " + AppConfig.titleFontSize + ";color: #333333;\">申报材料</div></td>" +
                "</tr>" +
                "</table>" +
                "<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" align=\"center\" class=\"bg\" style=\"padding-left:10px;padding-right:10px;padding-bottom:10px;\">" +
                "<tr> <td class=\"bottomtext\">" + entity.getMaterialinfo() + "</td>" +
                "</tr>" +
                "</table>");
        // Each long section writes AppConfig.titleFontSize directly after "font-size:" in an
        // inline style, so whatever text that holds at call time becomes the CSS value. The
        // materials section adds 10px bottom padding because it is the last block on the page.
        builder.append("</body>");
        builder.append("</html>");

        // The result is a standalone document string; nothing in this class keeps a copy.
        return builder.toString();
    }

    /**
     * 拆分多个电话拨打
     */
    private String splitMutiPhone(String phones) {
        // Stays empty if splitting yields no elements; for example, the input "," produces an
        // empty phone span.
        String result = "";
        // Splits on commas only. Spaces are kept, so "a, b" gives a second number " b" with a
        // leading space in both the link text and the tel: URI. String.split drops trailing empty
        // pieces, but an empty piece between two commas remains.
        String[] ph = phones.split(",");
        // Numbers appear in their input order, one link per piece.
        for (int i = 0; i < ph.length; i++) {
            // For "111,222" the result is two anchors, tel:111 and tel:222, each followed by a
            // line break, including the last. An empty middle piece yields an anchor with an empty
            // tel: target and no visible text.
            result += "<a href='tel:" + ph[i] + "'>" + ph[i] + "</a><br/>";
        }
        // The caller wraps this string in a coloured span beside the phone icon cell.
        return result;
    }
}
