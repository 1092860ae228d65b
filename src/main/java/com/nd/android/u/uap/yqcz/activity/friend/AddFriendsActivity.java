/*
 * Runs a friend-search screen with three collapsible sections: search by account, by nickname, or
 * by conditions such as province, sex and age. One click listener on the section titles opens one
 * section and collapses the other two, and three Boolean flags record which one is open. The
 * search button reads those flags, checks the open section's input, and packs it into a Bundle
 * with a "tag" set to that section's title id. It then starts SearchUserResultActivity with that
 * Bundle. Condition rows open a ConditionsPopWindow, and an age range picked there comes back
 * through mListener into the age field.
 */
package com.nd.android.u.uap.yqcz.activity.friend;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.u.uap.cache.UserCacheManager;
import com.nd.android.u.uap.data.GlobalVariable;
import com.nd.android.u.uap.helper.utils.ToastUtils;
import com.nd.android.u.uap.ui.base.BaseActivity;
import com.nd.android.u.uap.ui.dialog.ConditionsPopWindow;
import com.nd.android.u.uap.yqcz.R;

public class AddFriendsActivity extends BaseActivity
{
    private RelativeLayout rlSearchByAccountTitle;
    private ImageView ivSearchByAccount;
    private RelativeLayout rlSearchByAccount;
    private EditText etSearchByAccount;
    
    private RelativeLayout rlSearchByNicknameTitle;
    private ImageView ivSearchByNickname;
    private RelativeLayout rlSearchByNickname;
    private EditText etSearchByNickname;
    
    private RelativeLayout rlSearchByConditionsTitle;
    private ImageView ivSearchByConditions;
    private LinearLayout llSearchByConditions;
    private RelativeLayout rlProvince;
    private TextView tvProvince;
    private RelativeLayout rlSex;
    private TextView tvSex;
    private RelativeLayout rlAge;
    private TextView tvAge;
    
    private Button btnSearch;
    
    /**
     * These flags drive both the expand and collapse state and which search is sent. Opening a
     * section sets its flag and clears the other two, and closing it clears only its own, so at
     * most one flag is true at a time.
     */
    private Boolean byAccountIsShow = false;
    private Boolean byNicknameIsShow = false;
    private Boolean byConditionsIsShow = false;
    
    private String gameVer = "";
    private String gameLargeArea = "";
    private String gameServer = "";
    
	
	/**
	 * Replaced with a new popup each time the province, sex or age row is clicked.
	 */
	private ConditionsPopWindow mConditionsPopWindow;

	private Button btnFriend;
	
	/**
	 * Age range sent under the "age" key. It is filled by mListener or setAge, and set to {-1,-1}
	 * when the age label shows the unlimited text at search time.
	 */
	private int[] age;
    
    @Override
    protected boolean _onCreate(Bundle savedInstanceState)
    {
        // The screen is built only when the base class accepts creation, but true is returned
        // either way.
        if(super._onCreate(savedInstanceState))
        {
            setContentView(R.layout.add_friend);
            initComponent();
            initComponentValue();
            initEvent();
            
            // Extra button that opens UserInfoDetailActivity directly, without any search data.
            btnFriend=(Button) this.findViewById(R.id.testbutton1);
            
            try {
				btnFriend.setOnClickListener(new View.OnClickListener(){
						public void onClick(View v) {
							Intent intent = new Intent(AddFriendsActivity.this, UserInfoDetailActivity.class);
							AddFriendsActivity.this.startActivity(intent);
						}});
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
        return true;
    }
    
    @Override
    protected void onStart(){
        super.onStart();
        // Re-runs initComponentValue on every start; here that only delegates to the base class.
        initComponentValue();
       
    }
    
    @Override
    public void onResume()
    {
        super.onResume();
        
        // Asks the user cache for the signed-in user's record, keyed by the global uid, each time
        // the screen resumes.
        UserCacheManager.getInstance().getUser(GlobalVariable.getInstance().getUid());
    }
    
    @Override
    public void initComponent()
    {
        super.initComponent();
        
        // The view lookups must run before initEvent, because initEvent attaches listeners to
        // these fields.
        rlSearchByAccountTitle = (RelativeLayout)findViewById(R.id.rlSearchByAccountTitle);
        ivSearchByAccount = (ImageView)findViewById(R.id.ivSearchByAccount);
        rlSearchByAccount = (RelativeLayout)findViewById(R.id.rlSearchByAccount);
        etSearchByAccount = (EditText) findViewById(R.id.etSearchByAccount);
        
        rlSearchByNicknameTitle = (RelativeLayout)findViewById(R.id.rlSearchByNicknameTitle);
        ivSearchByNickname = (ImageView)findViewById(R.id.ivSearchByNickname);
        rlSearchByNickname = (RelativeLayout)findViewById(R.id.rlSearchByNickname);
        etSearchByNickname = (EditText) findViewById(R.id.etSearchByNickname);
        
        rlSearchByConditionsTitle = (RelativeLayout)findViewById(R.id.rlSearchByConditionsTitle);
        ivSearchByConditions = (ImageView)findViewById(R.id.ivSearchByConditions);
        llSearchByConditions = (LinearLayout)findViewById(R.id.llSearchByConditions);
        rlProvince = (RelativeLayout)findViewById(R.id.rlProvince);
        tvProvince=(TextView)findViewById(R.id.tvProvince);
        rlSex = (RelativeLayout)findViewById(R.id.rlSex);
        tvSex=(TextView)findViewById(R.id.tvSex);
        rlAge = (RelativeLayout)findViewById(R.id.rlAge);
        tvAge = (TextView)findViewById(R.id.tvAge);
        
        btnSearch =(Button)findViewById(R.id.searchuser_btn);
    }

    @Override
    protected void initComponentValue()
    {
        super.initComponentValue();
    }
    
    @Override
    protected void initEvent()
    {
        super.initEvent();
        // The three section titles and the three condition rows share one dispatcher keyed on view
        // id; the search button has its own listener.
        rlSearchByAccountTitle.setOnClickListener(onClick);
        rlSearchByNicknameTitle.setOnClickListener(onClick);
        rlSearchByConditionsTitle.setOnClickListener(onClick);
        rlProvince.setOnClickListener(onClick);
        rlSex.setOnClickListener(onClick);
        rlAge.setOnClickListener(onClick);
        btnSearch.setOnClickListener(friendSearchOnClicked);
    }
	    
    private View.OnClickListener onClick = new View.OnClickListener()
    {
        public void onClick(View view)
        {
            int curid = view.getId();
            
            // 按帐号条件
            if(curid == R.id.rlSearchByAccountTitle)
            {
                // Opening the account section collapses the other two and clears the nickname
                // text. The condition labels are left as they are, since they are reset whenever
                // the conditions section is opened.
                if(!byAccountIsShow)
                {
                    ivSearchByAccount.setBackgroundResource(R.drawable.expand);
                    rlSearchByAccount.setVisibility(View.VISIBLE);
                    ivSearchByNickname.setBackgroundResource(R.drawable.pack_up);
                    rlSearchByNickname.setVisibility(View.GONE);
                    etSearchByNickname.setText("");
                    ivSearchByConditions.setBackgroundResource(R.drawable.pack_up);
                    llSearchByConditions.setVisibility(View.GONE);
                    
                    byAccountIsShow = true;
                    byNicknameIsShow = false;
                    byConditionsIsShow = false;
                }
                else
                {
                    // Collapsing clears the typed account, so reopening the section later starts
                    // empty.
                    ivSearchByAccount.setBackgroundResource(R.drawable.pack_up);
                    rlSearchByAccount.setVisibility(View.GONE);
                    etSearchByAccount.setText("");
                    
                    byAccountIsShow = false;
                }
            }
            // 按昵称条件
            else if(curid == R.id.rlSearchByNicknameTitle)
            {
                // Mirrors the account branch: opening clears the account text, and collapsing
                // clears the nickname text.
                if(!byNicknameIsShow)
                {
                    ivSearchByNickname.setBackgroundResource(R.drawable.expand);
                    rlSearchByNickname.setVisibility(View.VISIBLE);
                    ivSearchByAccount.setBackgroundResource(R.drawable.pack_up);
                    rlSearchByAccount.setVisibility(View.GONE);
                    etSearchByAccount.setText("");
                    ivSearchByConditions.setBackgroundResource(R.drawable.pack_up);
                    llSearchByConditions.setVisibility(View.GONE);
                    
                    byNicknameIsShow = true;
                    byAccountIsShow = false;
                    byConditionsIsShow = false;
                }
                else
                {
                    ivSearchByNickname.setBackgroundResource(R.drawable.pack_up);
                    rlSearchByNickname.setVisibility(View.GONE);
                    etSearchByNickname.setText("");
                    
                    byNicknameIsShow = false;
                }
            }
            // 按扩展条件
            else if(curid == R.id.rlSearchByConditionsTitle)
            {
                // Opening the conditions section resets all three labels to the unlimited text, so
                // earlier picks do not carry over. The age field itself is not reset here.
                if(!byConditionsIsShow)
                {
                    ivSearchByConditions.setBackgroundResource(R.drawable.expand);
                    llSearchByConditions.setVisibility(View.VISIBLE);
                    
                    ivSearchByNickname.setBackgroundResource(R.drawable.pack_up);
                    rlSearchByNickname.setVisibility(View.GONE);
                    etSearchByNickname.setText("");
                    ivSearchByAccount.setBackgroundResource(R.drawable.pack_up);
                    rlSearchByAccount.setVisibility(View.GONE);
                    
                    tvAge.setText(getBaseContext().getString(R.string.unlimited));
                    tvProvince.setText(getBaseContext().getString(R.string.unlimited));
                    tvSex.setText(getBaseContext().getString(R.string.unlimited));
                    
                    byConditionsIsShow = true;
                    byNicknameIsShow = false;
                    byAccountIsShow = false;
                }
                else
                {
                    // Closing also resets the labels, so they read unlimited whether or not the
                    // section is visible.
                    ivSearchByConditions.setBackgroundResource(R.drawable.pack_up);
                    llSearchByConditions.setVisibility(View.GONE);
                    
                    tvAge.setText(getBaseContext().getString(R.string.unlimited));
                    tvProvince.setText(getBaseContext().getString(R.string.unlimited));
                    tvSex.setText(getBaseContext().getString(R.string.unlimited));
                    
                    byConditionsIsShow = false;
                }
            }
            // 省市
            else if(curid == R.id.rlProvince)
            {
             // 如果已经打开
                if (mConditionsPopWindow != null)
                {
                    // Drops the old popup reference before a new one is built below.
                    mConditionsPopWindow = null;
                }
                 
                // The popup is as wide as the clicked row, and receives the label to show, the row
                // id and mListener. It is shown directly under the row with no offset.
                mConditionsPopWindow = new ConditionsPopWindow(AddFriendsActivity.this, rlProvince.getWidth(), tvProvince, R.id.rlProvince,mListener);
                mConditionsPopWindow.showAsDropdown(rlProvince, 0, 0);
            }
            // 性别
            else if(curid == R.id.rlSex)
            {
            	if (mConditionsPopWindow != null)
                {
                    mConditionsPopWindow = null;
                }
                 
                mConditionsPopWindow = new ConditionsPopWindow(AddFriendsActivity.this, rlSex.getWidth(), tvSex, R.id.rlSex,mListener);
                mConditionsPopWindow.showAsDropdown(rlSex, 0, 0);
            }
            // 年龄
            else if(curid == R.id.rlAge)
            {
            	if (mConditionsPopWindow != null)
                {
                    mConditionsPopWindow = null;
                }
                 
                mConditionsPopWindow = new ConditionsPopWindow(AddFriendsActivity.this, rlAge.getWidth(), tvAge, R.id.rlAge,mListener);
                mConditionsPopWindow.showAsDropdown(rlAge, 0, 0);
            }
        }
    };
    
    View.OnClickListener friendSearchOnClicked = new View.OnClickListener() 
	{
		// Kept on the listener instance and overwritten on each click.
		String strSearch;
		public void onClick(View v) 
		{
            Intent intent=new Intent();
            intent.setClass(AddFriendsActivity.this,SearchUserResultActivity.class);
            Bundle bundle=new Bundle();
            // 按照昵称搜索
            if(byNicknameIsShow)
            {
                strSearch = etSearchByNickname.getText().toString();
                // The trimmed text is written back to the field, so whitespace-only input like "
                // " becomes "" and triggers the prompt below.
                strSearch = strSearch.trim();
                etSearchByNickname.setText(strSearch);
                if(strSearch == null || strSearch.equals(""))
                {
                    ToastUtils.display(AddFriendsActivity.this, "请输入昵称!");
                    return;
                }
                else
                {
                    // The "tag" carries the section title id, which tells the result screen which
                    // kind of search it received.
                    bundle.putString("nickname", strSearch);
                    bundle.putInt("tag", R.id.rlSearchByNicknameTitle);
                    
                    // Hides the soft keyboard for the nickname field before leaving the screen.
                    InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(etSearchByNickname.getWindowToken(), 0); 
                }
            }
            // 按照条件搜索
            else if(byConditionsIsShow)
            {
                int sex ;
                
                // Search is refused when age, sex and province all still show the unlimited text.
                if(tvAge.getText().toString().equals(getBaseContext().getString(R.string.unlimited)) 
                        && tvSex.getText().toString().equals(getBaseContext().getString(R.string.unlimited))
                        && tvProvince.getText().toString().equals(getBaseContext().getString(R.string.unlimited)))
                {
                    ToastUtils.display(AddFriendsActivity.this, "请选择条件!");
                    return;
                }
                else
                {
                    // Maps the sex label to a code: "男" gives 1, "女" gives 2, and any other text,
                    // including unlimited, gives 0.
                    if(tvSex.getText().toString().equals("男"))
                    {
                       sex=1;
                    }else if(tvSex.getText().toString().equals("女"))
                    {
                        sex=2;
                    }else
                    {
                        sex=0;
                    }
                    
                    // An unlimited age label sends {-1,-1}; otherwise the range last stored in age
                    // is sent.
                    if(tvAge.getText().toString().equals(getBaseContext().getString(R.string.unlimited)))
                    {
                        age = new int[]{-1,-1}; 
                    }
                    
                    // Province is matched against the literal "不限" rather than the string
                    // resource. When it matches, a null province is sent; otherwise the label text
                    // is sent.
                    if(tvProvince.getText().toString().equals("不限"))
                    {
                        bundle.putString("province", null);
                    }else
                    {
                        bundle.putString("province", tvProvince.getText().toString());
                    }
                    
                    bundle.putInt("sex", sex);
                    bundle.putIntArray("age", age);
                    
                    bundle.putInt("tag", R.id.rlSearchByConditionsTitle);
                }
            }
            else if(byAccountIsShow)
            {
                // Same trim, write-back and empty check as the nickname branch, but the value goes
                // under the "account" key.
                strSearch = etSearchByAccount.getText().toString();
                strSearch = strSearch.trim();
                etSearchByAccount.setText(strSearch);
                if(strSearch == null || strSearch.equals(""))
                {
                    ToastUtils.display(AddFriendsActivity.this, "请输91帐号!");
                    return;
                }
                else
                {
                    bundle.putString("account", strSearch);
                    bundle.putInt("tag", R.id.rlSearchByAccountTitle);
                    
                    InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(etSearchByAccount.getWindowToken(), 0); 
                }
            }
            else
            {
                // With no section open, nothing is searched and the user is prompted instead.
                ToastUtils.display(AddFriendsActivity.this, "请输入查找条件!");
                return;
            }
            // This is reached only from the three valid branches; every failed check has already
            // returned.
            intent.putExtras(bundle);
            startActivity(intent);
		}
	};
	
	/**
	 * Callback handed to each ConditionsPopWindow; updateAge stores the chosen range in the
	 * activity's age field.
	 */
	private SetConditionsListener mListener = new SetConditionsListener()
    {

        public void updateAge(int[] ages)
        {
            age = ages;
            
        }
        
    };

	
	
	/**
	 * Public setter that writes the same age field the popup listener writes.
	 */
	public void setAge(int[] age) {
		this.age = age;
	}
	
}
