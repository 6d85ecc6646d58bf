/*
 * Runs the tile-matching game screen. It lays out a square grid of empty cells and builds one tile
 * per cell by stacking four rotated triangle images whose colors come from GameHandler.boxArray.
 * It then scatters the tiles at random spots in a BlockView that lets the player drag them. Tiles,
 * grid points, cell width and grid origin live in the shared GameHandler reached through
 * RefrenceWraper, so BlockView reads what setBoad writes. The view and the scatter are created
 * only in a runnable posted from setBoad. The screen also keeps the solved tile images for the
 * hint popup, updates the score on the next button, and plays looping music tied to resume, pause
 * and screen unlock.
 */
package com.evlazo.square.puzzle;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Random;
import java.util.Vector;

/**
 * Main activity class for the box game
 *
 */

public class BlockMatchGameScreen extends Activity implements View.OnClickListener {

    private Handler customHandler = new Handler();
    private BlockView mView;
    private AppBroadcastReceiver appBroadcastReceiver;
    private Vector<Point> cellPoint;
    private RefrenceWraper refrenceWraper;
    /**
     * Holds each tile bitmap in row-major creation order, which is the solved layout. showPopUp
     * reads it by a running index. These are the same bitmap objects the tiles hold, so recycling
     * the tiles in BlockView.clearBitmap affects them too.
     */
    private Vector<Bitmap> resultBoxBitmapVector;
    /**
     * Made visible by BlockView after a solve and hidden again by the next button.
     */
    public RelativeLayout winPopUp;
    TextView scoreText, moveText;
    Random random;
    /**
     * True when the next hint-button click should show the solution popup; onClick flips it on
     * each click.
     */
    boolean SHOW_POPUP = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_screen);
        refrenceWraper = RefrenceWraper.getRefrenceWraper(this);
        // Fresh vectors go into the shared GameHandler first, so this screen starts with no tiles
        // or grid points from an earlier screen.
        refrenceWraper.getGameHandler().boxCell = new Vector<BlockStructure>();
        refrenceWraper.getGameHandler().gridPoint = new Vector<Point>();
        cellPoint = new Vector<Point>();
        resultBoxBitmapVector = new Vector<Bitmap>();
        random = new Random();
        init();
        new GameAsyncTask(BlockMatchGameScreen.this).execute();

        // Only created here; it is registered in onResume and unregistered in onPause, so it
        // listens only while the screen is in the foreground.
        appBroadcastReceiver = new AppBroadcastReceiver();

        adsLoad();
    }

    /*
     * Implement ads in the screen
     */

    private void adsLoad() {
        LinearLayout layout = (LinearLayout) findViewById(R.id.gametimeAdsLayout);
        AdsHandler.showSmallAd(this, layout);
    }

    /*
     * initialization of variables and attcahing view and events with it
     */
    private void init() {
        Button hintButton = (Button) findViewById(R.id.hintPopUpButton);
        hintButton.setOnClickListener(this);

        moveText = (TextView) findViewById(R.id.moveText);
        scoreText = (TextView) findViewById(R.id.scoreText);

        Button reviewButton = (Button) findViewById(R.id.reviewButton);
        reviewButton.setOnClickListener(this);
        Button nextButton = (Button) findViewById(R.id.nextButton);
        nextButton.setOnClickListener(this);
        winPopUp = (RelativeLayout) findViewById(R.id.winPopUp);
        scoreText.setText("Score- "
                + refrenceWraper.getDatabaseClass().getScore(BlockMatchGameScreen.this, 1));
    }

    /*
     * add game board in the screen
     */
    private void setView() {
        // The previous board's view goes, so only one view draws the tiles.
        ((RelativeLayout) findViewById(R.id.BoxGameLayout)).removeView(mView);
        mView = new BlockView(this, null);
        //squre screen width according to device
        int width = getResources().getDisplayMetrics().widthPixels;
        // Uses the same 94.4 percent of screen width as setBoad's board, so the square view covers
        // the grid; e.g. a 1080-pixel screen gives 1019 by 1019.
        int reWidth = (int) (width * 94.4 / 100.0);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                reWidth, reWidth);
        RelativeLayout parent = (RelativeLayout) findViewById(R.id.BoxGameLayout);

        //add box game view
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        parent.addView(mView, params);
    }

    /*
     * draw the game board according to the row and col size
     * initialize the board cell and check its point location
     */

    public void setBoad(int row, int col) {
        // Resets only the label; the count itself lives in BlockView, and setView makes a new one
        // for each board.
        moveText.setText("Move- 0");
        // Emptied so showPopUp's running index covers this board's tiles only.
        resultBoxBitmapVector.clear();
        //get game board random config
        refrenceWraper.getAlgoLogic().runGameAlgo(row, col);
        if (refrenceWraper.getGameHandler().boxCell != null) {
            refrenceWraper.getGameHandler().boxCell.clear();
            refrenceWraper.getGameHandler().gridPoint.clear();
        }

        int idCounter = 0;
        //properties of the game board
        int width = getResources().getDisplayMetrics().widthPixels;
        int rewidth = (int) (width * 94.4 / 100.0);
        // Cell size comes from row alone and is used for both sides, so the board stays square;
        // e.g. 1019 pixels over 4 rows gives 254, leaving 3 pixels unused.
        int cellWidth = rewidth / row;

        refrenceWraper.getGameHandler().cellWidth = cellWidth;

        final LinearLayout mainLayout = (LinearLayout) findViewById(R.id.mainLayout);
        // Old row layouts are removed so a new board does not stack under the previous one.
        mainLayout.removeAllViews();
        mainLayout.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams mainparam = new RelativeLayout.LayoutParams(

                width, width);
        mainparam.addRule(RelativeLayout.CENTER_IN_PARENT);
        mainLayout.setLayoutParams(mainparam);
        mainLayout.setBackgroundResource(R.drawable.game_board);
        //for row traversal
        for (int i = 0; i < row; i++) {
            LinearLayout layout = new LinearLayout(this);
            layout.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                    cellWidth, cellWidth);
            //for col traversal
            for (int j = 0; j < col; j++) {
                ImageView image = new ImageView(this);
                image.setLayoutParams(param);
                image.setBackgroundResource(R.drawable.boarder_check1);
                Point point = new Point();
                // Grid points use the column for x and the row for y, relative to the board's
                // top-left; with 254-pixel cells, row 1 column 2 is at (508, 254).
                point.set(j * cellWidth, i * cellWidth);
                refrenceWraper.getGameHandler().gridPoint.add(point);
                layout.addView(image);
                //add each cell in BlockStructure vector
                BlockStructure block = new BlockStructure();
                block.setCellWidth(cellWidth);
                // Ids follow the same row-major order as gridPoint, so a tile's id is the index of
                // its home point; row 1 column 2 of a 4 by 4 board gets id 6, which checkResult
                // relies on.
                block.setId(idCounter);
                idCounter++;
                //scale each bitmap file according to its config
                Bitmap bitmap = Bitmap.createScaledBitmap(
                        drawMultipleBitmapsOnImageView(i, j, cellWidth,
                                cellWidth), cellWidth, cellWidth, true);
                // drawMultipleBitmapsOnImageView reads boxArray[i][j], so boxArray must cover row
                // by col cells by this point; its image, sized from getScreenDimention, is scaled
                // to one cell so all four triangles shrink together.
                block.setmBitmap(bitmap);
                resultBoxBitmapVector.add(bitmap);
                refrenceWraper.getGameHandler().boxCell.add(block);
            }
            //add row layout in table layout
            mainLayout.addView(layout);
        }
        //show game board after 10 ms
        mainLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Read inside the posted runnable rather than straight away, since a view just
                // given new children and layout params reports its new position only after a
                // layout pass; randomValueX also uses gridX.
                refrenceWraper.getGameHandler().gridX = mainLayout
                        .getLeft();
                refrenceWraper.getGameHandler().gridY = mainLayout
                        .getTop();
                //set view and arrange the cells in view
                setView();
                // Scattering needs the view created and gridX set just above.
                arrangementOfCellOnScreen();
            }
        }, 10);
    }

    /*
     * arrange the cell at the screen in random placed
     * after that invalidate the view
     */
    public void arrangementOfCellOnScreen() {
        // Each tile gets a fresh random top-left corner. Tiles may overlap, and list order then
        // decides which one shows on top.
        for (int i = 0; i < refrenceWraper.getGameHandler().boxCell.size(); i++) {
            refrenceWraper.getGameHandler().boxCell.get(i)
                    .setLeftCo(randomValueX());
            refrenceWraper.getGameHandler().boxCell.get(i)
                    .setTopCo(randomValueY());
        }
        mView.invalidate();
    }

    /**
     * Uses the board width as the range because the board is square. Values within one cell of
     * the far edge are pulled back by cellWidth + 20, e.g. 1019 wide, cell 254: 900 becomes 626.
     */
    private float randomValueY() {
        int totalHeight = (int) (getResources().getDisplayMetrics().widthPixels * 94.4 / 100.0);

        int val = random.nextInt(totalHeight);
        if (val > totalHeight
                - refrenceWraper.getGameHandler().cellWidth) {
            return val
                    - refrenceWraper.getGameHandler().cellWidth
                    - 20;
        }
        return val;
    }

    /**
     * Like randomValueY, but values near the left edge are also pushed inward. Anything below
     * gridX + 20 gets 20 added, e.g. with gridX 0 a value of 10 becomes 30. Values past the last
     * cell are pulled back, e.g. 800 on a 1019-wide board with 254-pixel cells becomes 526.
     */
    private float randomValueX() {
        int totalWidth = (int) (getResources().getDisplayMetrics().widthPixels * 94.4 / 100.0);

        int val = random.nextInt(totalWidth);
        if (val < (int) refrenceWraper.getGameHandler().gridX + 20)
            return val + 20;
        if (val > (totalWidth - refrenceWraper.getGameHandler().cellWidth)) {
            return val
                    - refrenceWraper.getGameHandler().cellWidth
                    - 20;
        }
        return val;
    }

    /*
     * rotate the given bitmap according to the value
     * and return the result/rotated bitmap
     */

    public Bitmap rotateBitmap(Integer colorImage, float value) {

        // Decodes the drawable anew on every call, so each tile costs four decodes; the rotation
        // value is in degrees.
        Bitmap btmap = BitmapFactory.decodeResource(getResources(), colorImage);

        Matrix matrix = new Matrix();

        matrix.postRotate(value);

        return Bitmap.createBitmap(btmap, 0, 0, btmap
                .getWidth(), btmap.getHeight(), matrix, true);

    }

    /**
     * Builds one tile image by painting four triangle drawables, each turned a different quarter
     * turn, onto one ARGB canvas at the same origin. The four color values of boxArray[row][col]
     * pick which of the eight drawables each side uses, so they must be 0 to 7.
     */
    public Bitmap drawMultipleBitmapsOnImageView(int row, int col, int cellwidth,
                                                 int cellHeight) {
        Bitmap drawnBitmap = null;
        Integer[] colorImage = new Integer[]{R.drawable.tringle1,
                R.drawable.tringle2, R.drawable.tringle3,
                R.drawable.tringle4, R.drawable.tringle5,
                R.drawable.tringle6, R.drawable.tringle7,
                R.drawable.tringle8};

        // Index order matches the draws below: left side 90 degrees, top 180, right 270, bottom
        // unrotated.
        float[] angle = new float[]{90.0f, 180.0f, 270.0f, 0.0f};

        try {
            drawnBitmap = Bitmap.createBitmap(
                    refrenceWraper.getScreenDimention().size,
                    refrenceWraper.getScreenDimention().size,
                    Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(drawnBitmap);

            canvas.drawBitmap(rotateBitmap(
                    colorImage[refrenceWraper.getGameHandler().boxArray[row][col]
                            .getLeftColor()], angle[0]), 0, 0, null);


            canvas.drawBitmap(rotateBitmap(
                    colorImage[refrenceWraper.getGameHandler().boxArray[row][col]
                            .getTopColor()], angle[1]), 0, 0, null);


            canvas.drawBitmap(rotateBitmap(
                    colorImage[refrenceWraper.getGameHandler().boxArray[row][col]
                            .getRightColor()], angle[2]), 0, 0, null);


            canvas.drawBitmap(rotateBitmap(
                    colorImage[refrenceWraper.getGameHandler().boxArray[row][col]
                            .getBottomColor()], angle[3]), 0, 0, null);


        } catch (Exception e) {
            // Any failure, such as a color outside the array, is only logged. The method then
            // returns the partly drawn bitmap, or null if the bitmap could not be created.
            e.printStackTrace();
        }
        return drawnBitmap;
    }

    /*
     * show popup for solved game board
     */

    private void showPopUp() {
        // Rebuilds the solution grid from resultBoxBitmapVector in row-major order, so GameHandler
        // row and col must match the board setBoad last built; the cell size uses setBoad's
        // formula.
        int row = refrenceWraper.getGameHandler().row;
        int col = refrenceWraper.getGameHandler().col;
        int index = 0;
        final LinearLayout resultLayour = (LinearLayout) findViewById(R.id.popUpLayoutForBox);
        // Cleared first so repeated opens do not append a second grid.
        resultLayour.removeAllViews();
        int width = getResources().getDisplayMetrics().widthPixels;
        int rewidth = (int) (width * 94.4 / 100.0);
        int cellWidth = rewidth / row;
        //row traversal
        for (int i = 0; i < row; i++) {
            LinearLayout layout = new LinearLayout(this);
            layout.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(

                    cellWidth, cellWidth);
            //col taversal
            for (int j = 0; j < col; j++) {
                ImageView image = new ImageView(this);
                image.setLayoutParams(param);

                //cell add
                image.setImageBitmap(resultBoxBitmapVector
                        .get(index));
                index++;
                layout.addView(image);
            }
            //row add
            resultLayour.addView(layout);
        }
    }

    @Override
    public void onClick(View v) {
        // The click sound plays for every button before the branch runs.
        refrenceWraper.getGameHandler().playSound();
        if (v.getId() == R.id.hintPopUpButton) {
            if (SHOW_POPUP) {
                showPopUp();
                SHOW_POPUP = false;
                final LinearLayout mainLayout = (LinearLayout) findViewById(R.id.popUpLayoutForBox);
                mainLayout.setVisibility(View.VISIBLE);
            } else {
                final LinearLayout mainLayout = (LinearLayout) findViewById(R.id.popUpLayoutForBox);
                mainLayout.setVisibility(View.GONE);
                SHOW_POPUP = true;
            }
        } else if (v.getId() == R.id.nextButton) {
            new GameAsyncTask(BlockMatchGameScreen.this).execute();
            // The score is written through DatabaseClass and then read back for the label, so the
            // label shows whatever the store returns after the update.
            refrenceWraper.getDatabaseClass().updateScoreString(
                    BlockMatchGameScreen.this, 1);
            scoreText
                    .setText("Score- "
                            + refrenceWraper.getDatabaseClass()
                            .getScore(BlockMatchGameScreen.this, 1));
            winPopUp.setVisibility(View.GONE);
        } else if (v.getId() == R.id.reviewButton) {
            ReviewHandler.startReview(this);
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /*************************************************************************************************************/

    // sound part of the app//////////////////////////////////

    public static MediaPlayer mp;

    /**
     * mp is static, so the player outlives this activity instance and one looping track is shared
     * by every instance; each new player starts the track from the beginning.
     */
    private void startSound() {
        // A playing earlier player is released first.
        stopSound();
        mp = MediaPlayer.create(this, R.raw.main_screen);
        mp.setLooping(true);
        if (!mp.isPlaying()) {
            mp.start();
        }
    }

    /**
     * Stops and releases only a player that is currently playing, then clears mp so startSound
     * creates a new one; a null mp is left alone.
     */
    private void stopSound() {
        if (mp != null) {
            if (mp.isPlaying()) {
                mp.stop();
                mp.release();
                mp = null;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // While the lock screen is up the music is not started; the receiver registered below
        // starts it once the user unlocks.
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);

        if (!keyguardManager.inKeyguardRestrictedInputMode()) {
            startSound();

        }

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_USER_PRESENT);

        // Registered on each resume and unregistered in onPause; the two calls must stay paired,
        // because unregistering a receiver that is not registered throws.
        registerReceiver(appBroadcastReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mView is null if no board was ever laid out; otherwise its tile bitmaps are recycled,
        // which also spoils the hint images that share them.
        if (mView != null) {
            mView.clearBitmap();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Music stops whenever the screen leaves the foreground, matching the restart in onResume.
        stopSound();
        unregisterReceiver(appBroadcastReceiver);

    }

    /********************************************************************************/

    // restarts the sound when the user comes back to the app from the
    // locked screen

    public class AppBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // ACTION_USER_PRESENT is broadcast after the user dismisses the lock screen, which is
            // the case onResume skips.
            if (intent.getAction().equalsIgnoreCase(Intent.ACTION_USER_PRESENT)) {
                startSound();

            }
        }
    }
}
