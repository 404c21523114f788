/*
 * Shows the saved bookmarks in a list that can be edited. The rows are loaded once from
 * BookmarksSQLite into arrayList, which the adapter, the drag callback and onDestroy all share.
 * The edit text switches edit mode on and off. In edit mode, rows can be dragged up or down with a
 * long press, and the adapter can select or delete them. The header also swaps the back icon for
 * the delete and select-all actions. When the screen is destroyed, the table is cleared and
 * rebuilt from arrayList, so a new order or a deletion is saved only at that point.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock.browser;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.browser.adapter.BookMarkAdapter;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.browser.bookmarks_feature.Bookmark;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.browser.bookmarks_feature.BookmarksSQLite;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.browser.utils.Utils;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.base.BaseActivity;

import java.util.ArrayList;

public class BookMarkActivity extends BaseActivity implements View.OnClickListener{

    public BookMarkAdapter bookMarkAdapter; //书签列表适配器

    public TextView tv_delete, tv_edit, tv_allselect; // 用于删除,编辑,全选

    public ImageView img_back; // 退出按钮

    public RecyclerView recyclerView; //书签列表

    /**
     * This is the single list that the adapter shows, ItemDrag reorders and onDestroy writes back,
     * so its order at destroy time becomes the stored order.
     */
    public ArrayList<Bookmark> arrayList; // 数据源

    public BookmarksSQLite bookmarksSQLite; //书签数据库

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_mark);
        initViewAndData();
    }

    public final void initViewAndData() {

        recyclerView = (RecyclerView) findViewById(R.id.recycle_bookmark);
        tv_delete = (TextView) findViewById(R.id.tv_delete);
        tv_edit = (TextView) findViewById(R.id.tv_edit);
        tv_allselect = (TextView) findViewById(R.id.tv_select_all);
        img_back = (ImageView) findViewById(R.id.img_back);

        bookmarksSQLite = new BookmarksSQLite(getApplicationContext());
        arrayList = bookmarksSQLite.getAllBookmarks();

        // With no bookmarks, no click listeners, adapter or drag helper are set up, so tapping
        // edit, delete or select-all does nothing.
        if (arrayList.size() != 0) {
            tv_edit.setOnClickListener(this);
            tv_delete.setOnClickListener(this);
            tv_allselect.setOnClickListener(this);

            bookMarkAdapter = new BookMarkAdapter(arrayList);

            recyclerView.setAdapter(bookMarkAdapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));

            // The helper is attached after the adapter exists because ItemDrag asks
            // bookMarkAdapter for its edit status.
            new ItemTouchHelper(new ItemDrag()).attachToRecyclerView(recyclerView);
        }
    }

    // 可拖动使得书签改变排序
    public class ItemDrag extends ItemTouchHelper.Callback {

        @Override
        public boolean isLongPressDragEnabled() {

            // Long-press dragging works only while the adapter is in edit mode, so rows cannot be
            // reordered outside it.
            return bookMarkAdapter.getEditStatus();
        }

        // 只允许上下拖动,不允许滑动删除
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            int dragFlags = ItemTouchHelper.DOWN | ItemTouchHelper.UP;
            int swipeFlags = 0;

            return makeMovementFlags(dragFlags, swipeFlags);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder viewHolder2) {

            // Example: dragging A from row 0 to row 2 in A, B, C gives remove(0) = A and the list
            // B, C. Then add(2, A) gives B, C, A, which matches the rows on screen.
            int fromPosition = viewHolder.getAdapterPosition();//得到拖动ViewHolder的position
            int toPosition = viewHolder2.getAdapterPosition();//得到目标ViewHolder的position

            // Moving the item in the backing list keeps it in the same order as the moved rows;
            // onDestroy saves this order.
            arrayList.add(toPosition, arrayList.remove(fromPosition));

            //第一个参数 拖动的position,第二个参数 目标position
            bookMarkAdapter.notifyItemMoved(fromPosition, toPosition);

            // Returning true accepts the move, so ItemTouchHelper keeps calling onMove for each
            // row the dragged item passes.
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int i) {
            super.onSelectedChanged(viewHolder, i);
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);

        }
    }

    public void onBack(View view){
        onBackPressed();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.tv_delete:
                // After the adapter deletes the selected rows, edit mode is left so the header
                // buttons return to normal.
                bookMarkAdapter.delete();
                exitEidt();
                break;
            case R.id.tv_edit:
                if(bookMarkAdapter == null){
                    return;
                }
                if (bookMarkAdapter.getEditStatus()) {
                    // 结束编辑状态
                    exitEidt();

                } else {
                    begainEdit();

                }
                break;

            case R.id.tv_select_all:
                bookMarkAdapter.selectAll();
                break;

        }
    }


    // 开始编辑状态
    public final void begainEdit() {
        // The adapter changes mode first, then the header: the edit label becomes finish, the back
        // icon hides, and delete and select-all appear. exitEidt undoes each of these steps.
        bookMarkAdapter.begainEdit();
        tv_edit.setText(R.string.finish);
        tv_delete.setVisibility(View.VISIBLE);
        img_back.setVisibility(View.GONE);
        tv_allselect.setVisibility(View.VISIBLE);
    }

    // 退出编辑状态
    public final void exitEidt() {
        bookMarkAdapter.exitEdit();
        tv_edit.setText(R.string.edit);
        tv_delete.setVisibility(View.GONE);
        img_back.setVisibility(View.VISIBLE);
        tv_allselect.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // 把数据更新到数据库
        bookmarksSQLite.clearBookMark();
        for(int i =0;i<arrayList.size();i++){

            bookmarksSQLite.add(arrayList.get(i).title,arrayList.get(i).url, Utils.bitmapToByteArray(arrayList.get(i).icon));
        }
    }
}
