/*
 * Shows a two-column grid of puzzle images for one category, picked by the intent's
 * "selectedCategoryIndex" extra, and routes taps either to a rewarded video that unlocks a locked
 * puzzle or to PuzzleConfigImageActivity. During onCreate, initElements calls listFiles, which
 * first resolves the unlock level AppControl.Level1 from a file or preferences. It then builds
 * PuzzleGameProcess lists with LOCKED or NONE states and writes a ".data.txt" per category if one
 * is absent, or reads the saved states instead. Most state is shared through static fields on
 * AppControl: Level1, listofSelectedPuzzleGames, selectedPuzzleGame and puzzleUpdated. An unlock
 * sets puzzleUpdated, and onResume uses it to rebuild the adapter.
 */
package com.sk.hub.prabhas.live.wallpapers.puzzles.Puzzles;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.sk.hub.prabhas.live.wallpapers.puzzles.AppControl;
import com.sk.hub.prabhas.live.wallpapers.puzzles.R;
import com.sk.hub.prabhas.live.wallpapers.puzzles.Puzzles.Enums.PuzzleGameState;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements both listeners so the grid adapter reports taps here and the rewarded video reports
 * its lifecycle and reward here.
 */
public class PuzzleImageSelectActivity extends Activity implements ImageAdapter.OnItemClickListener,RewardedVideoAdListener{
	public RecyclerView gridView;
	GridLayoutManager gridLayout;
	ImageAdapter gridViewImageAdapter;

	boolean alarmStarted = false;
	RelativeLayout rlRoot;
	/**
	 * Position of the last tapped cell; openAnotherActivity reads it, possibly later inside the
	 * interstitial close callback, and onResume scrolls back to it.
	 */
	int clickedItemIndex=0;
	/**
	 * Image locations handed to the adapter; filled only when the category being loaded is the one
	 * this screen shows.
	 */
	String[] puzzleImageLocationsForUIL;
	String[] tempPuzzlePathInAssetFolder;
	CategoryPuzzle selectedCategory;
	ArrayList<PuzzleGameProcess> listOfPuzzleGamesInCurrentCategory =new ArrayList<>();
	Enums.CategoryType categoryType;
	/**
	 * Asset paths aligned index by index with grid positions; the clicked entry is sent as the
	 * "puzzleGameLocationInAssetFolder" extra.
	 */
	String[] currentSelectedPuzzlePathInAssetFolder;
	String categoryUILLocation;
	String categoryLocationPathInAssetFolder;
	int selectedCategoryIndex;
	boolean succesfullyReadFromSDCard;
	View rightOfGrid;
	View leftOfGrid;
	InterstitialAd interstitialAd_Puzz_By_Category1;
	AdView adView_Puzz_By_Category1;
	boolean lockForBackPressed=false;
	private RewardedVideoAd mRewardedVideoAd;

	/**
	 * Static, so it outlives this instance; while true, taps on open puzzles do nothing. Within
	 * this file it is only ever set to true.
	 */
	public static boolean lockedForPressedCategory = false;

	public static boolean refreshOnBack = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_puzzles_select_image);

		MobileAds.initialize(this, getString(R.string.Admob_App_Id));
		interstitialAd_Puzz_By_Category1 = new InterstitialAd(getApplicationContext());
		interstitialAd_Puzz_By_Category1.setAdUnitId(getString(R.string.Int_Admob_Image_Select_Puzz));
		interstitialAd_Puzz_By_Category1.loadAd(new AdRequest.Builder().build());
		adView_Puzz_By_Category1 = findViewById(R.id.banner_Puzz_Category1);
		adView_Puzz_By_Category1.loadAd(new AdRequest.Builder().build());

		refreshOnBack = false;

		// Must run after setContentView because it looks up views, and before the check below
		// because it fills puzzleImageLocationsForUIL and AppControl.listofSelectedPuzzleGames.
		initElements();

		gridView = findViewById(R.id.grid_recycler_view);
		
		// The adapter is attached only when the shown category produced at least one puzzle;
		// otherwise the RecyclerView stays empty.
		if(AppControl.listofSelectedPuzzleGames!=null &&AppControl.listofSelectedPuzzleGames.size()>0){
			gridViewImageAdapter = new ImageAdapter(this,puzzleImageLocationsForUIL,((AppControl)getApplicationContext()).arrayOfPuzzleStates(),selectedCategory,this);
			gridView.setAdapter(gridViewImageAdapter);
			// Two columns per row.
			gridLayout = new GridLayoutManager(this,2);
			gridView.setLayoutManager(gridLayout);
			gridView.setItemViewCacheSize(20);
			gridView.setDrawingCacheEnabled(true);
			gridView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_AUTO);

		}
		MobileAds.initialize(this, getString(R.string.Admob_App_Id));
		// Use an activity context to get the rewarded video instance.
		mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
		mRewardedVideoAd.setRewardedVideoAdListener(this);
		loadRewardedVideoAd();
	}

	/**
	 * Called on create and again after every close, so a fresh video can be ready for the next
	 * locked tap.
	 */
	private void loadRewardedVideoAd() {
		mRewardedVideoAd.loadAd(getString(R.string.Reward_Admob_Image_Select_Puzz), new AdRequest.Builder().build());
	}

	@Override
	public void onResume() {
		super.onResume();
		mRewardedVideoAd.resume(this);
		lockForBackPressed =false;
		// Rebuilds only when AppControl.puzzleUpdated is set, for example by unlockWallpaper or
		// onBackPressed. States are re-read from arrayOfPuzzleStates, and clearing the flag makes
		// later resumes skip the rebuild.
		if(gridView!=null&&AppControl.puzzleUpdated){
			gridViewImageAdapter = new ImageAdapter(this,puzzleImageLocationsForUIL,((AppControl)getApplicationContext()).arrayOfPuzzleStates(),selectedCategory,this);
			gridView.setAdapter(null);
			gridView.setAdapter( gridViewImageAdapter);
			AppControl.puzzleUpdated = false;
			gridView.scrollToPosition(clickedItemIndex);
		}
		
	}

	@Override
	protected void onStop(){
		super.onStop();
	}
	
    /**
     * The category comes from AppControl.getCategories() at the extra's index, which defaults to 0
     * when the extra is missing.
     */
    void initElements(){
    	selectedCategoryIndex =  getIntent().getIntExtra("selectedCategoryIndex", 0);
		selectedCategory=  ((AppControl)getApplicationContext()).getCategories().get(selectedCategoryIndex);
		categoryUILLocation=selectedCategory.categoryUILLocation;
		categoryType = selectedCategory.categoryType ;
		categoryLocationPathInAssetFolder=selectedCategory.categoryLocationInAssetFolder;
		rlRoot=findViewById(R.id.rlRoot);
		leftOfGrid=findViewById(R.id.leftOfGrid);
		rightOfGrid=findViewById(R.id.rightOfGrid);
		listFiles(categoryLocationPathInAssetFolder);
    }
    
    
    /**
     * Both branches send the same extras and set AppControl.selectedPuzzleGame to the clicked
     * game. When an interstitial is ready, navigation waits until it closes; otherwise it happens
     * at once.
     */
    void  openAnotherActivity(){ 
    	 ((AppControl)getApplicationContext()).playSound(91);
    	 if (interstitialAd_Puzz_By_Category1.isLoaded()&&interstitialAd_Puzz_By_Category1!=null) {
    			interstitialAd_Puzz_By_Category1.show();
    			interstitialAd_Puzz_By_Category1.setAdListener(new AdListener() {
    				@Override
    				public void onAdLoaded() {
    					super.onAdLoaded();
    				}
    				@Override
    				public void onAdClosed() {
    					super.onAdClosed();
    					// Loads the next interstitial before navigating, so a later tap can show
    					// one again.
    					interstitialAd_Puzz_By_Category1.loadAd(new AdRequest.Builder().build());
    					Intent intent = new Intent(PuzzleImageSelectActivity.this,PuzzleConfigImageActivity.class);
    					 intent.putExtra("puzzleGameLocationInAssetFolder", currentSelectedPuzzlePathInAssetFolder[clickedItemIndex]);
    					 AppControl.selectedPuzzleGame = listOfPuzzleGamesInCurrentCategory.get(clickedItemIndex);
    			    	 intent.putExtra("category", selectedCategoryIndex);
    			    	 startActivity(intent);
    			    	 overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    				}
    			});
    	 }else{
    		 Intent intent = new Intent(PuzzleImageSelectActivity.this,PuzzleConfigImageActivity.class);
			 intent.putExtra("puzzleGameLocationInAssetFolder", currentSelectedPuzzlePathInAssetFolder[clickedItemIndex]);
			 AppControl.selectedPuzzleGame = listOfPuzzleGamesInCurrentCategory.get(clickedItemIndex);
	    	 intent.putExtra("category", selectedCategoryIndex);
	    	 startActivity(intent);
	    	 overridePendingTransition(R.anim.fadein, R.anim.fadeout); 
    	 }
    	
    }
    
    /**
     * True only when ".data.txt" exists in both the category-0 and the category-1 folders; if
     * either is missing, listFiles writes defaults.
     */
    boolean gameStatesFileExists(){
		String path = ((AppControl)getApplicationContext()).path(AppControl.puzzleCategories.get(0).categoryName);
		File _file = new File(path+"/.data.txt");
		String path2 = ((AppControl)getApplicationContext()).path(AppControl.puzzleCategories.get(1).categoryName);
		File _file2 = new File(path2+"/.data.txt");
		
		return  _file.exists() && _file2.exists();

	}
    
    /**
     * Resolves AppControl.Level1. A value outside FIRST..total-FIRST+1 is first replaced from the
     * "Brojac" preference. The file's pair is then accepted only if both numbers are positive and
     * its total matches the current one; otherwise the preference wins. With total 20, a file
     * reading 7 and 20 gives Level1 7, while 7 and 18 falls back to the preference. The result is
     * written back as "level+total".
     */
    void readNotifFromSDCard(){
		succesfullyReadFromSDCard=false;
		try{
			succesfullyReadFromSDCard =true;
			if(AppControl.Level1>AppControl.totalNumOfPuzzles-AppControl.FIRST_INDEX_OF_LOCKED_PUZZLE+1 || AppControl.Level1<AppControl.FIRST_INDEX_OF_LOCKED_PUZZLE){
				AppControl.Level1 = AppControl.prefs.getInt("Brojac", AppControl.FIRST_INDEX_OF_LOCKED_PUZZLE);
			}
			int[] info = ((AppControl)getApplicationContext()).readFromFile();
			if(info[0]>0 && info[1]>0 && AppControl.totalNumOfPuzzles==info[1] ){
				AppControl.Level1 = info[0];
			}else{
				AppControl.Level1 = AppControl.prefs.getInt("Brojac", AppControl.FIRST_INDEX_OF_LOCKED_PUZZLE);
			}
			((AppControl)getApplicationContext()).writeToFile(String.valueOf(AppControl.Level1)+"+"+AppControl.totalNumOfPuzzles);
		}catch(Exception e){
			AppControl.Level1 = AppControl.prefs.getInt("Brojac", AppControl.FIRST_INDEX_OF_LOCKED_PUZZLE);
			try{
				((AppControl)getApplicationContext()).writeToFile(String.valueOf(AppControl.Level1)+"+"+AppControl.totalNumOfPuzzles);
			}catch(Exception z){
			}
		}
	}
    
    /**
     * Writes only when the file is absent, so saved progress is never overwritten here; a null
     * folder does nothing. The file holds a JSON array of objects with "id" and "puzzle_state".
     */
    void saveListGamePuzzleStates(Context context, String filename,ArrayList<PuzzleGameProcess> list_puzzle) {
		if(filename!= null)  {
			File _file = new File(filename+"/.data.txt");
			if (!_file.exists()) {
				File folder = new File(filename);
				folder.mkdirs();
				try {
					_file.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
				JSONArray array = new JSONArray();

				for (int i=0;i<list_puzzle.size();i++)  {
					PuzzleGameProcess puz = list_puzzle.get(i);
					JSONObject json = new JSONObject();
					try {
						json.put("id", puz.puzzleGameID);
						json.put("puzzle_state", puz.puzzleGameState);
					} catch (Throwable  e) {
						throw new RuntimeException(e);
					}
					array.put(json);
				}	
				
				String jsonString = array.toString();
				PrintWriter writer;
				try {
					writer = new PrintWriter(new File(filename+"/.data.txt"));
					writer.write(jsonString);
					writer.close();
				} catch (FileNotFoundException e) {  
					Toast.makeText(context, context.getText(R.string.sdcard_error), Toast.LENGTH_LONG).show();
				}
			}	
		}
	}

	/**
	 * Lists the category's assets and builds one PuzzleGameProcess per file, each with a state
	 * computed from Level1. For the shown category it also fills the grid and click path arrays
	 * and publishes the list.
	 */
	ArrayList<PuzzleGameProcess> loadPuzzleGameStatesDependingNotifications(int categoryNumber) {
		ArrayList<PuzzleGameProcess> result = new ArrayList<PuzzleGameProcess>();
		 String[] selected_puzz = null;
		 CategoryPuzzle category = AppControl.puzzleCategories.get(categoryNumber);
		try {
			// Every call resizes and overwrites tempPuzzlePathInAssetFolder, so it holds the paths
			// of the last category loaded.
			if ((selected_puzz = getAssets().list(category.categoryLocationInAssetFolder)) != null) {
				if (selected_puzz.length > 0) {
					tempPuzzlePathInAssetFolder =  new String[selected_puzz.length];

					// Grid and click paths are kept only for the category this screen shows.
					if (selectedCategoryIndex == categoryNumber) {
						puzzleImageLocationsForUIL = new String[selected_puzz.length];
						currentSelectedPuzzlePathInAssetFolder = new String[selected_puzz.length];
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		for (int j = 0; j < selected_puzz.length; j++) {
			tempPuzzlePathInAssetFolder[j] = category.categoryLocationInAssetFolder + File.separatorChar + selected_puzz[j];

			if (selectedCategoryIndex == categoryNumber && currentSelectedPuzzlePathInAssetFolder != null) {
				puzzleImageLocationsForUIL[j] =  category.categoryUILLocation +"/" + selected_puzz[j];
				currentSelectedPuzzlePathInAssetFolder[j] = category.categoryLocationInAssetFolder + File.separatorChar + selected_puzz[j]; }
			// Category 0 unlocks indices below Level1: with Level1 3, indices 0, 1 and 2 are NONE
			// and index 3 onward is LOCKED.
			if(categoryNumber == 0) {
				if (j >= AppControl.Level1)
					result.add(new PuzzleGameProcess(j, category, tempPuzzlePathInAssetFolder[j], PuzzleGameState.LOCKED));
				else
					result.add(new PuzzleGameProcess(j, category, tempPuzzlePathInAssetFolder[j], PuzzleGameState.NONE));
			}else{
				// Uses integer division. With total 20, FIRST 5 and Level1 8, the check 8 < 10
				// holds, so only indices 0..4 are open.
				if(AppControl.Level1<(AppControl.totalNumOfPuzzles/2)){
					if(j<=AppControl.FIRST_INDEX_OF_LOCKED_PUZZLE-1){
						result.add(new PuzzleGameProcess(j, category,tempPuzzlePathInAssetFolder[j], PuzzleGameState.NONE));
					}
					else{
						result.add(new PuzzleGameProcess(j, category,tempPuzzlePathInAssetFolder[j], PuzzleGameState.LOCKED));
					}
				}else{
					// Example: total 20, FIRST 5, Level1 12 gives 12+4-10 = 6, so
					// indices 0..6 are open.
					if(j<=AppControl.Level1+AppControl.FIRST_INDEX_OF_LOCKED_PUZZLE-1-AppControl.totalNumOfPuzzles/2){
						result.add(new PuzzleGameProcess(j, category,tempPuzzlePathInAssetFolder[j], PuzzleGameState.NONE));
					}
					else{
						result.add(new PuzzleGameProcess(j, category,tempPuzzlePathInAssetFolder[j], PuzzleGameState.LOCKED));
					}
				}
			}
		}

		// Only the shown category's list becomes AppControl.listofSelectedPuzzleGames and the
		// local list used to resolve clicks.
		if (selectedCategoryIndex == categoryNumber) {
			AppControl.listofSelectedPuzzleGames = result;
			listOfPuzzleGamesInCurrentCategory = result;
		}
		return result; 
	}
	
	/**
	 * After Level1 is settled, saved states for the shown category are read over its computed list
	 * when both files exist. A read exception, or a missing file, instead writes default states
	 * for categories 0 and 1. Either path loads the shown category, which fills the grid arrays;
	 * in the fallback path this happens only when its index is 0 or 1.
	 */
	private void listFiles(String categoryLocationOfApp) {
		readNotifFromSDCard();
		if(gameStatesFileExists()){
			try {
				((AppControl)getApplicationContext()).readCategoryPuzzleStates(getApplicationContext(),((AppControl)getApplicationContext()).path(selectedCategory.categoryName), loadPuzzleGameStatesDependingNotifications(selectedCategoryIndex));

			} catch (Exception e) {
				saveListGamePuzzleStates(getApplicationContext(), ((AppControl)getApplicationContext()).path(AppControl.puzzleCategories.get(0).categoryName),loadPuzzleGameStatesDependingNotifications(0));
				saveListGamePuzzleStates(getApplicationContext(), ((AppControl)getApplicationContext()).path(AppControl.puzzleCategories.get(1).categoryName),loadPuzzleGameStatesDependingNotifications(1));
			}
		}else{
			saveListGamePuzzleStates(getApplicationContext(), ((AppControl)getApplicationContext()).path(AppControl.puzzleCategories.get(0).categoryName),loadPuzzleGameStatesDependingNotifications(0));
			saveListGamePuzzleStates(getApplicationContext(), ((AppControl)getApplicationContext()).path(AppControl.puzzleCategories.get(1).categoryName),loadPuzzleGameStatesDependingNotifications(1));
		}
	}
	
	
	@Override
	public void onItemClick(int i) {
		clickedItemIndex =  i;
		PuzzleGameState state =  ((AppControl)getApplicationContext()).arrayOfPuzzleStates()[clickedItemIndex];
		switch (selectedCategory.categoryType) {
			case FREE_PACK:
				if(state!=null){
					if (state == PuzzleGameState.LOCKED) {
						((AppControl)getApplicationContext()).playSound(14);
						Toast.makeText(this, getText(R.string.puzzle_locked), Toast.LENGTH_SHORT).show();
						if (mRewardedVideoAd.isLoaded()) {
							// Stored before the video plays so the reward callback knows which
							// game to unlock.
							AppControl.selectedPuzzleGame = listOfPuzzleGamesInCurrentCategory.get(clickedItemIndex);
							mRewardedVideoAd.show();
						} else {
							Toast.makeText(this, getText(R.string.video_unavailable), Toast.LENGTH_SHORT).show();
						}
					} else if ((state == PuzzleGameState.NONE || state == PuzzleGameState.PAUSED || state == PuzzleGameState.SOLVED) && !lockedForPressedCategory) {
						PuzzleImageSelectActivity.lockedForPressedCategory = true;
						((AppControl)getApplicationContext()).playSound(13);
						openAnotherActivity();
					}
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Acts only on a selected game that is still LOCKED. It sets NONE in memory, persists it under
	 * the game's category folder and flags puzzleUpdated for onResume. Both onRewarded and
	 * onRewardedVideoCompleted call it, and whichever runs second finds the state no longer LOCKED
	 * and does nothing.
	 */
	public void unlockWallpaper(){
		if(AppControl.selectedPuzzleGame!=null && AppControl.selectedPuzzleGame.puzzleGameState == PuzzleGameState.LOCKED){
			AppControl.selectedPuzzleGame.puzzleGameState = PuzzleGameState.NONE;
			((AppControl)getApplicationContext()).savePuzzleGameState(this,((AppControl)getApplicationContext()).path(AppControl.selectedPuzzleGame.puzzleGameCategory.categoryName),AppControl.selectedPuzzleGame.puzzleGameID, PuzzleGameState.NONE);
			AppControl.puzzleUpdated = true;
			Toast.makeText(this, getString(R.string.unlocked), Toast.LENGTH_SHORT).show();
		}
	}
	@Override
	public void onBackPressed() {
		// Set before leaving, so the next screen that checks the flag on resume rebuilds its view.
		AppControl.puzzleUpdated = true;
		super.onBackPressed();
	}

	@Override
	public void onRewardedVideoAdLoaded() {

	}

	@Override
	public void onRewardedVideoAdOpened() {

	}

	@Override
	public void onRewardedVideoStarted() {

	}

	@Override
	public void onRewardedVideoAdClosed() {
		// Each closed video triggers a new load for the next locked tap.
		loadRewardedVideoAd();
	}

	@Override
	public void onRewarded(RewardItem reward) {
		unlockWallpaper();
	}

	@Override
	public void onRewardedVideoAdLeftApplication() {

	}

	@Override
	public void onRewardedVideoAdFailedToLoad(int errorCode) {

	}

	@Override
	public void onRewardedVideoCompleted() {
		unlockWallpaper();
	}

	@Override
	public void onPause() {
		// The pause here, like the resume and destroy calls, forwards the activity lifecycle to
		// the rewarded video instance.
		mRewardedVideoAd.pause(this);
		super.onPause();
	}

	@Override
	public void onDestroy() {
		mRewardedVideoAd.destroy(this);
		super.onDestroy();
	}
}
