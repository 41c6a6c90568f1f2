/*
 * Base screen for college detail pages that handles back, comment and share clicks for a
 * CourseBase held in article. Subclasses fill article and supply the abstract hooks, which feed
 * the comment type, the share URL prefix and the share source id, and which reload or refresh the
 * page. The comment path checks login and membership, builds a new top-level Comment and opens the
 * CollegeCommentFooter created in initViews.
 */
package com.jalrevo.moerfinance.college;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.core.article.Comment;
import com.jalrevo.moerfinance.core.course.CourseBase;
import com.jalrevo.moerfinance.core.image.BitmapUtils;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.login.UserUtil;
import com.jalrevo.moerfinance.socialshare.builder.ShareBuilder;

public abstract class BaseCollegeDetailActivity extends BaseActivity {

    /**
     * Created in initViews, so it is null before initViews runs.
     */
    public CollegeCommentFooter commentFooter ;
    /**
     * Set by subclasses and handed to the footer through setupContent, where a null value blocks
     * sending; here a null value leads to a toast.
     */
    public CourseBase article ;

    @Override
    protected void initViews() {
        commentFooter = new CollegeCommentFooter( this ) ;
    }

    public CourseBase setupContent(){
        return article ;
    }

    public CollegeCommentFooter initStatusBarManager(){
        return commentFooter ;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
            case R.id.left: {
                finish();
                break;
            }
            case R.id.comment_area:
            case R.id.write_your_comment:{
                // A user who is not logged in ends the click here, so onRefresh below is not
                // reached.
                if (!UserUtil.checkLogin( getContext() )) {
                    return ;
                }
                // VIP users skip the phone-binding check; other users must pass requireBindPhone
                // and also need a footer.
                if( UserUtil.isCurrentUserVip() || ( UserUtil.requireBindPhone( getContext() ) && commentFooter != null) ){
                    if( article == null ){
                        Toast.makeText( getContext() ,R.string.article_share_no_article ,Toast.LENGTH_SHORT ).show() ;
                    }
                    else{
                            // A fresh top-level comment with a fixed type and target and the
                            // literal string "null" as recipient and comment id; only the comment
                            // type comes from the subclass.
                            Comment comment = new Comment() ;
                            comment.setType( "1" ) ;
                            comment.setTargetId( "0" ) ;
                            comment.setRecipientId( "null" ) ;
                            comment.setCommentId( "null" ) ;
                            comment.setCommentType( applyOrientationWorkaround() );
                            commentFooter.setComment( comment ) ;
                            commentFooter.getViews().getInputArea().setHint( R.string.common_comment_input_default );
                            commentFooter.setMode( CollegeCommentFooter.MODE_COMMENT );
                            commentFooter.show();
                    }
                }
                // Runs after every logged-in comment click, whether or not the footer opened.
                onRefresh() ;
                break;
            }
            case R.id.share_area:
            case R.id.share: {
                shareArticle( false );
                break;
            }
        }
    }

    @Override
    protected void initListeners() {

    }

    /**
     * inShare selects the flag set passed to ShareBuilder. With no article, only a toast is shown.
     */
    public void shareArticle( boolean inShare ){
        if ( article != null) {
            Bitmap bitmap = null;
            // A share bitmap is drawn only when there is a mini path but no mini share image.
            if (!TextViewUtils.isEmptyOrNull( article.getMiniPath()) && TextViewUtils.isEmptyOrNull( article.getMiniShareImage() )) {
                bitmap = BitmapUtils.captureScreen( this );
            }

            ShareBuilder shareBuilder = new ShareBuilder( this )
                    .setTitle(article.getTitle())
                    .setSummary(article.getDescription())
                    .setImageUrl(article.getPrice())
                    .setUrl( needsOrientationWorkaround() + getArticleUrl())
                    .setClickListener( getClickListener() )
                    .setShareFlags( getShareFlags( inShare ))
                    .setData( article).setMiniBitmap( bitmap ).setMiniShareImage( article.getMiniPath() ).setMiniPath( article.getMiniShareImage());

            if (UserUtil.isLogin()) {
                shareBuilder.setSourceId(resetOrientationLock())
                    .setSourceUrl(article.getStartTime());
            }
            shareBuilder.share();
        } else {
            Toast.makeText(this, R.string.article_share_no_article, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 获取分享按钮flag
     *
     * @return 分享按钮flag
     */
    private int getShareFlags( boolean inShare) {
        // Outside a share flow the value is 4096. Inside one it is 36864, or 102400 when
        // isOwnArticle holds, for example when a VIP author shares their own article.
        int flags;
        if (inShare) {
            flags = 36864;
            if (isOwnArticle()) {
                flags = 102400;
            }
        } else {
            flags = 4096;
        }
        return flags;
    }

    /**
     * Appended after the needsOrientationWorkaround prefix to form the share URL; subclasses may
     * override it.
     */
    public String getArticleUrl(){
        return article.getStartTime();
    }

    public abstract String applyOrientationWorkaround() ;
    public abstract String needsOrientationWorkaround() ;
    public abstract String resetOrientationLock() ;
    public abstract void onRefresh() ;
    public abstract void initActivity() ;

    /**
     * 是否是文章的作者
     *
     * @return true/false
     */
    private boolean isOwnArticle() {
        // All four conditions must hold. The article check guards getAuthorId, and the account
        // check comes before getUser.
        return AccountManager.getInstance().hasAccount() && (UserUtil.isCurrentUserVip()) &&
                article != null && article.getAuthorId().equals(AccountManager.getInstance().getUser().getId());
    }

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    protected void onErrorCode(int errorCode) {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initStatusBar() {

    }

}
