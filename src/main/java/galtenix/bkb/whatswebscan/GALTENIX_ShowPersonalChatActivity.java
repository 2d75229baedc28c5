/*
 * Shows the stored messages of one chat, chosen by the title intent extra, in a one-column
 * RecyclerView. onCreate sets up a full-screen window and stores the activity in the static
 * context. UI then reads the extra into the static title before setAdapter queries
 * GALTENIX_MysqliteHelper with it, so UI must run first. All these fields are static, so each new
 * instance overwrites the previous one's context, views, title and list.
 */
package galtenix.bkb.whatswebscan;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import galtenix.bkb.whatswebscan.Adapter.GALTENIX_UserChatListAdapter;
import galtenix.bkb.whatswebscan.Helper.GALTENIX_MessageModel;
import galtenix.bkb.whatswebscan.Helper.GALTENIX_MysqliteHelper;
import galtenix.bkb.whatswebscan.Utility.GALTENIX_Helper;

import java.util.ArrayList;

public class GALTENIX_ShowPersonalChatActivity extends AppCompatActivity {
    public static Context context;
    static TextView tv_title;
    LinearLayout  actionBar,lay_main;
    ImageView imgBack;
    static RecyclerView listUser;
    static ArrayList<GALTENIX_MessageModel> list;
    static String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );

        requestWindowFeature( Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView( R.layout.galtenix_activity_show_personal_chat );
        context=this;

        // An exception from either step is swallowed, leaving whatever views were already set up.
        try{
            UI();setAdapter();
        }catch (Exception e){}
    }

    private void UI() {
        actionBar=findViewById( R.id.actionBar);
        imgBack=findViewById( R.id.btnBack);
        tv_title=findViewById( R.id.tv_title);
        listUser=findViewById( R.id.listViewUser);
        GALTENIX_Helper.getheightandwidth(context);
        GALTENIX_Helper.setSize(actionBar,1080,150);
        GALTENIX_Helper.setSize(imgBack,90,90);
        GALTENIX_Helper.setMargin( listUser,20,20,20,60 );
        // A missing extra leaves title null, and setAdapter then skips both the query and the
        // header text.
        title = getIntent().getStringExtra( "title" );
        tv_title.setTypeface(Typeface.createFromAsset(context.getAssets(),"nexa_bold.ttf"));
    }


    public void setAdapter() {
        if (title != null){
            GALTENIX_MysqliteHelper db = new GALTENIX_MysqliteHelper( context );
            db.getReadableDatabase();
            list = db.getUserChatDetail( title );
            // The header shows the first row's item title, or the extra itself when no row has it.
            tv_title.setText( list.size() > 0 ? list.get(0).getItem_title() : title );
        // With an empty result, the RecyclerView gets neither an adapter nor a layout manager and
        // stays blank.
        if(list.size() > 0) {
            // The adapter receives both this activity and the static context, which at this point
            // are the same instance.
            GALTENIX_UserChatListAdapter adapter = new GALTENIX_UserChatListAdapter( this, context, list );
            RecyclerView.LayoutManager layoutManager = new GridLayoutManager( context, 1 );
            ((GridLayoutManager) layoutManager).setOrientation( GridLayoutManager.VERTICAL );
            listUser.setLayoutManager( layoutManager );
            listUser.setAdapter( adapter );
        }
        }
    }

    public void onBackActivity(View view) {
        onBackPressed();
    }
}
