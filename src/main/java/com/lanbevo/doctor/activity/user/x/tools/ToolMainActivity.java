/*
 * Shows a list of calculator tools read from an XML resource and opens the screen each one stands
 * for when tapped. onCreate sets the layout, binds the list and letter index, parses the resource
 * into tools, then hands tools to a ToolAdapter. This order matters because initListView uses all
 * three. A tap looks up the tapped item's id and starts the matching activity, some with an
 * integer "tpye" extra that selects a variant in the target. Touching a letter on the index asks
 * the adapter for a row and scrolls the list there.
 */
package com.lanbevo.doctor.activity.user.x.tools;

import android.content.Context;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanbevo.doctor.HeaderView;
import com.lanbevo.doctor.activity.user.x.tools.adapter.ToolAdapter;
import com.lanbevo.doctor.activity.user.x.tools.model.ToolItemModel;
import com.lanbevo.doctor.base.BaseActivity;
import com.lanbevo.doctor.widget.LetterListView;
import com.lanrelor.rubik.doctor.R;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ToolMainActivity extends BaseActivity implements LetterListView.OnLetterChangeListener {

    /**
     * Filled by the generated ViewBinder from R.id.lv; null before ButterKnife.bind and after
     * unbind.
     */
    @Bind(R.id.lv)
    ListView list;
    /**
     * Letter index beside the list; its letter changes come back to onLetterChange through the
     * listener set in initListView.
     */
    @Bind(R.id.ltlv_tool)
    LetterListView ltlv_tool;


    /**
     * Stays null until initListView creates it, which is why onLetterChange checks it before use.
     */
    private ToolAdapter adapter;

    /**
     * This initial list is replaced in onCreate by the result of parseTools. The adapter and the
     * click handler both read this field, so it must be set before initListView runs.
     */
    ArrayList<ToolItemModel> tools = new ArrayList();


    /**
     * Reads every start tag named "main", at any depth, from the compiled XML resource xmlId and
     * turns each into a ToolItemModel built from its id, name and type attributes, in document
     * order. For example a tag with id 12, a name and type 1 gives ToolItemModel(12, name, 1), and
     * tapping that row opens ToolMeibo with tpye 1. Other tags are skipped. A parse or I/O error
     * is printed and ends the walk, so the caller gets the items read so far, possibly none.
     */
    public static ArrayList<ToolItemModel> parseTools(Context context, int xmlId) {
        ArrayList<ToolItemModel> items = new ArrayList<ToolItemModel>();
        int eventType;
        // getXml runs outside the try, so a missing resource throws Resources.NotFoundException
        // out of this method instead of being printed below.
        XmlResourceParser xrp = context.getResources().getXml(xmlId);
        try {
            // The first next() moves past the document start; the loop then sees each later event
            // once until END_DOCUMENT.
            eventType = xrp.next();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG && xrp.getName().equals("main")) {
                    // A missing id falls back to -1, which matches no case in the click switch, so
                    // that row does nothing when tapped.
                    int id = xrp.getAttributeIntValue(null, "id", -1);
                    // name is null when the attribute is absent; it is passed on unchanged to the
                    // model.
                    String name = xrp.getAttributeValue(null, "name");
                    int type = xrp.getAttributeIntValue(null, "type", -1);
                    items.add(new ToolItemModel(id, name, type));
                }
                // 如果xml没有结束，则导航到下一个文档节点
                eventType = xrp.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the parser on success and after either caught error
            // alike.
            xrp.close();
        }
        return items;
    }

    /**
     * Runs the setup steps in a fixed order: layout, view binding, header title, parsing, then
     * list wiring.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before ButterKnife.bind, otherwise the bound views R.id.lv and R.id.ltlv_tool
        // cannot be found.
        setContentView(R.layout.layout_tool_main);
        // Fills list and ltlv_tool through ToolMainActivity$$ViewBinder; initListView dereferences
        // both fields.
        ButterKnife.bind(this);
        new HeaderView(this).setTitle(R.string.user_info_tool);

        // Replaces the initial empty list with the parsed tools; if parsing fails partway the
        // screen shows only the tools read before the error.
        tools = parseTools(this, R.xml.arrays);

        // Must come after bind and parse, since it uses list and ltlv_tool and hands tools to the
        // adapter.
        initListView();

    }

    /**
     * Connects the letter index to this activity, builds the adapter over the tools list that the
     * click handler also reads, and installs both on the list.
     */
    private void initListView() {
        ltlv_tool.setLetterChangeListener(this);

        // tools is given to the adapter here and read again by the click handler; assigning a new
        // list to tools after this point would leave the two looking at different lists unless a
        // new adapter is set.
        adapter = new ToolAdapter(this, tools);

        list.setAdapter(adapter);

        //条目的点击监听
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each case builds a fresh Intent; cases that share a target class differ only in
                // the tpye value they pass.
                Intent i;
                // Dispatch uses the item's id attribute, not its row. Reordering arrays.xml keeps
                // each tool, but changing an id points the row at a different screen. The position
                // indexes tools directly, so the adapter's rows must follow the order of tools. An id
                // outside 0–43 falls to default and does nothing.
                switch (tools.get(position).id) {
                    case 0:
                        i = new Intent(ToolMainActivity.this, ToolBMP.class);
                        startActivity(i);
                        break;
                    case 1:
                        i = new Intent(ToolMainActivity.this, ToolBMPPeople.class);
                        startActivity(i);
                        break;
                    case 2:
                        i = new Intent(ToolMainActivity.this, ToolNa.class);
                        startActivity(i);
                        break;
                    case 3:
                        i = new Intent(ToolMainActivity.this, ToolGestationaWeeks.class);
                        startActivity(i);
                        break;
                    case 4:
                        i = new Intent(ToolMainActivity.this, ToolXuJiNongDu.class);
                        startActivity(i);
                        break;
                    case 5:
                        i = new Intent(ToolMainActivity.this, ToolJiSuHuanSuan.class);
                        startActivity(i);
                        break;
                    case 6:
                        i = new Intent(ToolMainActivity.this, ToolShenshuai.class);
                        startActivity(i);
                        break;
                    case 7:
                        i = new Intent(ToolMainActivity.this, ToolYunFu.class);
                        startActivity(i);
                        break;
                    case 8:
                        i = new Intent(ToolMainActivity.this, ToolFuBu.class);
                        startActivity(i);
                        break;
                    case 9:
                        i = new Intent(ToolMainActivity.this, ToolXiaXiaohua.class);
                        startActivity(i);
                        break;
                    case 10:
                        i = new Intent(ToolMainActivity.this, ToolShuye.class);
                        startActivity(i);
                        break;
                    case 11:
                        i = new Intent(ToolMainActivity.this, ToolJichunenghao.class);
                        startActivity(i);
                        break;
                    case 12:
                        i = new Intent(ToolMainActivity.this, ToolMeibo.class);
                        // The key "tpye" is the one ToolMeibo reads with getIntExtra and default
                        // 0; its value picks labels and formula there. Ids 12, 13, 17 to 24, 26
                        // and 27 map to ToolMeibo types 1 to 12 in that order.
                        i.putExtra("tpye", 1);
                        startActivity(i);
                        break;
                    case 13:
                        i = new Intent(ToolMainActivity.this, ToolMeibo.class);
                        i.putExtra("tpye", 2);
                        startActivity(i);
                        break;
                    case 14:
                        i = new Intent(ToolMainActivity.this, ToolZuoxinshi.class);
                        startActivity(i);
                        break;
                    case 15:
                        // Ids 15 and 28 to 33 open ToolFeishunying with tpye 1 to 7 in that order.
                        i = new Intent(ToolMainActivity.this, ToolFeishunying.class);
                        i.putExtra("tpye", 1);
                        startActivity(i);
                        break;
                    case 16:
                        i = new Intent(ToolMainActivity.this, ToolXuejiang.class);
                        startActivity(i);
                        break;
                    case 17:
                        i = new Intent(ToolMainActivity.this, ToolMeibo.class);
                        i.putExtra("tpye", 3);
                        startActivity(i);
                        break;
                    case 18:
                        i = new Intent(ToolMainActivity.this, ToolMeibo.class);
                        i.putExtra("tpye", 4);
                        startActivity(i);
                        break;
                    case 19:
                        i = new Intent(ToolMainActivity.this, ToolMeibo.class);
                        i.putExtra("tpye", 5);
                        startActivity(i);
                        break;
                    case 20:
                        i = new Intent(ToolMainActivity.this, ToolMeibo.class);
                        i.putExtra("tpye", 6);
                        startActivity(i);
                        break;
                    case 21:
                        i = new Intent(ToolMainActivity.this, ToolMeibo.class);
                        i.putExtra("tpye", 7);
                        startActivity(i);
                        break;
                    case 22:
                        i = new Intent(ToolMainActivity.this, ToolMeibo.class);
                        i.putExtra("tpye", 8);
                        startActivity(i);
                        break;
                    case 23:
                        i = new Intent(ToolMainActivity.this, ToolMeibo.class);
                        i.putExtra("tpye", 9);
                        startActivity(i);
                        break;
                    case 24:
                        i = new Intent(ToolMainActivity.this, ToolMeibo.class);
                        i.putExtra("tpye", 10);
                        startActivity(i);
                        break;
                    case 25:
                        i = new Intent(ToolMainActivity.this, ToolXiaoer.class);
                        startActivity(i);
                        break;
                    case 26:
                        i = new Intent(ToolMainActivity.this, ToolMeibo.class);
                        i.putExtra("tpye", 11);
                        startActivity(i);
                        break;
                    case 27:
                        i = new Intent(ToolMainActivity.this, ToolMeibo.class);
                        i.putExtra("tpye", 12);
                        startActivity(i);
                        break;
                    case 28:
                        i = new Intent(ToolMainActivity.this, ToolFeishunying.class);
                        i.putExtra("tpye", 2);
                        startActivity(i);
                        break;
                    case 29:
                        i = new Intent(ToolMainActivity.this, ToolFeishunying.class);
                        i.putExtra("tpye", 3);
                        startActivity(i);
                        break;
                    case 30:
                        i = new Intent(ToolMainActivity.this, ToolFeishunying.class);
                        i.putExtra("tpye", 4);
                        startActivity(i);
                        break;
                    case 31:
                        i = new Intent(ToolMainActivity.this, ToolFeishunying.class);
                        i.putExtra("tpye", 5);
                        startActivity(i);
                        break;
                    case 32:
                        i = new Intent(ToolMainActivity.this, ToolFeishunying.class);
                        i.putExtra("tpye", 6);
                        startActivity(i);
                        break;
                    case 33:
                        i = new Intent(ToolMainActivity.this, ToolFeishunying.class);
                        i.putExtra("tpye", 7);
                        startActivity(i);
                        break;
                    case 34:
                        // Ids 34 and 35 open ToolDina with tpye 1 and 2 respectively.
                        i = new Intent(ToolMainActivity.this, ToolDina.class);
                        i.putExtra("tpye", 1);
                        startActivity(i);
                        break;
                    case 35:
                        i = new Intent(ToolMainActivity.this, ToolDina.class);
                        i.putExtra("tpye", 2);
                        startActivity(i);
                        break;
                    case 36:
                        i = new Intent(ToolMainActivity.this, ToolErtong.class);
                        startActivity(i);
                        break;
                    case 37:
                        i = new Intent(ToolMainActivity.this, ToolErtongjichu.class);
                        startActivity(i);
                        break;
                    case 38:
                        i = new Intent(ToolMainActivity.this, ToolXinFan.class);
                        startActivity(i);
                        break;
                    case 39:
                        i = new Intent(ToolMainActivity.this, ToolTanghua.class);
                        startActivity(i);
                        break;
                    case 40:
                        i = new Intent(ToolMainActivity.this, ToolChuangshang.class);
                        startActivity(i);
                        break;
                    case 41:
                        i = new Intent(ToolMainActivity.this, ToolYidao.class);
                        startActivity(i);
                        break;
                    case 42:
                        i = new Intent(ToolMainActivity.this, ToolGanyinghua.class);
                        startActivity(i);
                        break;
                    case 43:
                        i = new Intent(ToolMainActivity.this, ToolShaoShang.class);
                        startActivity(i);
                        break;
                    // Ids such as -1 from a missing attribute land here and start nothing.
                    default:
                        break;

                }

            }
        });
    }

    /**
     * Called by ltlv_tool when the touched letter changes; passes the letter text s to the adapter
     * to find a row.
     */
    @Override
    public void onLetterChange(CharSequence s, int c) {
        // Skips the lookup until initListView has created the adapter.
        if (adapter != null) {
            int position = adapter.getIndex(s);
            // A negative index is ignored and the list stays where it is.
            if (position >= 0) {
                if (list != null) {
                    // This jumps the list so that row position becomes the selected row.
                    list.setSelection(position);
                }
            }
        }

    }
}
