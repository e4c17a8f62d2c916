/*
 * An Android Activity that implements the playback, overlay, panel and marker interfaces. It
 * answers each callback and several Activity hooks by calling a fixed sequence of its own helpers
 * with constant arguments, and it never reads the callback arguments. The helpers build views,
 * wrappers and collections with this activity as context, write debug log lines, and print to
 * standard output: a 3x4 product table, the odd numbers from 1 to 5, and whatever a stack holds.
 * The class has no fields, so calls share no state and may run in any order, and every override of
 * an Activity method calls super.
 */
package com.alnera.video.vibe.module.ui.activity;

import app.crash.launch.TextBuilders;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.StackView;

import output.BooleanAppender;

import loops.LoopCounter;

import com.alnera.lib.images.wrapper.CheckBoxWrapper;
import com.alnera.lib.images.wrapper.FrameLayoutWrapper;
import com.alnera.lib.images.wrapper.ImageViewWrapper;
import com.alnera.lib.images.wrapper.RelativeLayoutWrapper;
import com.alnera.lib.images.wrapper.TextViewWrapper;
import com.alnera.video.vibe.R;

import app.text.AppHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Stack;
import java.util.jar.JarException;

public class ContentActivity extends Activity implements PlaybackListener, OverlayListener, DemoMarker, PanelListener
{

	/**
	 * super.onCreate runs first, as Activity requires, and the layout R.layout.sdx is set before
	 * the view-building helpers run; savedInstanceState goes only to super.
	 */
	@Override
	public void onCreate( Bundle savedInstanceState )
	{super.onCreate( savedInstanceState );
	resetState();
	setContentView( R.layout.sdx );
	addScrollLayout(1.494138500848969);
	setupViews();
	printMatrix(AppHelper.removeMarkers("nfq(xQw)J"), -5.3610697f, 6225, AppHelper.removeMarkers("GpL"), true);
	setupTextView(AppHelper.removeMarkers("hPM(O"), true);
	}

	/**
	 * The helpers run before super.onLocalVoiceInteractionStarted, so their output comes first.
	 */
	@Override
	public void onLocalVoiceInteractionStarted( )
	{createGridAndStack(4831, 1.1803343f, -2.6066358224026827, AppHelper.removeMarkers("CYh(Mv"), 4.434267171511325);
	printMatrix(AppHelper.removeMarkers("uEU(CLU)Xmb*b"), 4.692945f, 256, AppHelper.removeMarkers("EOI(npP)REt*l"), true);
	super.onLocalVoiceInteractionStarted( );
	}

	/**
	 * Has an empty body, so each call to it in the callbacks has no effect.
	 */
	private void resetState( )
	{
	}

	@Override
	public void onBufferUpdate( long position, long duration, int start, int end, int width, int height )
	{logLayoutEvent(AppHelper.removeMarkers("FIq(Uhz)COT"), 7318l, 1.2447076f);
	printMatrixAndOdds(2384l, 0.94131005f, false, AppHelper.removeMarkers("SfI"), AppHelper.removeMarkers("jW"), false, 8471l);
	onEventIgnored(false, 3.0085274690096755, AppHelper.removeMarkers("Xs_(bcH)erz"), -1.426945907968935, 2415l);
	}

	@Override
	public void onTimelineUpdate( long start, long end, float speed, double duration, int width, long monotonic, double unix, long pos )
	{setupTextView(AppHelper.removeMarkers("Ury(l"), true);
	}

	@Override
	public void onVolumeChanged( double level, boolean isLow, String label )
	{logStartup(true, 6.4291706f, 1.6692398f, -2.8599082049171725, true, 5339l, AppHelper.removeMarkers("UtI(evz)Q"), 7541, 7627l);
	addScrollLayout(-0.9246100942666797);
	}

	@Override
	public void onTrackChanged( int position, String how, double speed, int quality )
	{setupTextView(AppHelper.removeMarkers("ZBP(E"), false);
	drainStack(false, 5834, true, false);
	}

	@Override
	public void onSeekComplete( double duration, float speed, boolean isSmooth, float width, double position, int end )
	{addScrollLayout(-5.989911695729029);
	setupTextView(AppHelper.removeMarkers("yBK(LFb)F"), false);
	}

	@Override
	public void onSizeMeasured( float start, boolean end )
	{logStartup(true, 1.566633f, 4.399201f, 0.624863789081197, true, 6902l, AppHelper.removeMarkers("bne(z"), 5488, 1592l);
	setupTextView(AppHelper.removeMarkers("yET(WGS"), false);
	resetState();
	addScrollLayout(-0.7920640749586955);
	}

	@Override
	public void onProgressTick( long position, int percent )
	{resetState();
	createGridView(-2.410164f, 3476l, 9596, false, AppHelper.removeMarkers("eFZ(Pn"), -1.3534023f);
	}

	@Override
	public void onQualityChanged( int index, int total, String label, String codec, boolean hasData, float speed, double quality )
	{printMatrixAndOdds(3972l, -2.7416372f, true, AppHelper.removeMarkers("ZGg(Gyd)NT"), AppHelper.removeMarkers("kHE(L"), true, 5164l);
	}

	@Override
	public void onScaleChanged( double level, double scale )
	{resetState();
	}

	@Override
	public void onOverlayShown( double alpha, boolean animated, float x, boolean visible, long duration )
	{logLayoutEvent(AppHelper.removeMarkers("cFv(USg)c"), 9098l, 1.6979114f);
	}

	@Override
	public void onOverlayHidden( int x, boolean animated, int y, int width, double alpha, int duration, boolean visible, float scale, double delay )
	{logStartup(true, 0.0F, 0.0F, -0.9076203705275873, false, 8174l, AppHelper.removeMarkers("aVW(mJO)IN"), 674, 5004l);
	setupViews();
	createGridView(2.5760903f, 4978l, 4910, false, AppHelper.removeMarkers("joZ(FeR)H"), -0.043670177f);
	}

	@Override
	public void onPanelOpened( long duration, double ratio, float rotation, double hz, String label, int color, int size )
	{setupTextView(AppHelper.removeMarkers("Lpj(G"), true);
	drainStack(true, 7047, true, true);
	onEventIgnored(false, -3.0995216957300227, AppHelper.removeMarkers("Acl(dQn)dt"), 0.6623292989145773, 5931l);
	printMatrixAndOdds(5681l, -5.945243f, true, AppHelper.removeMarkers("Kp"), AppHelper.removeMarkers("BPG(rka)X"), true, 5821l);
	}

	@Override
	public void onPanelClosed( boolean animated, boolean cancelled, int result )
	{logLayoutEvent(AppHelper.removeMarkers("Cyv(EgO"), 1686l, 1.8690895f);
	printMatrixAndOdds(4492l, 2.7909522f, false, AppHelper.removeMarkers("BUF(j_T)oLQ*s"), AppHelper.removeMarkers("qkr(qVv)G"), false, 814l);
	onEventIgnored(true, -1.3372630665350964, AppHelper.removeMarkers("jaj(WKg)hs"), -3.7330307794693476, 3603l);
	createGridAndStack(2348, 5.4738307f, 4.766049447431178, AppHelper.removeMarkers("JZB(tnA)bXS"), 0.8371648894782184);
	}

	@Override
	public void onGestureDetected( long srcX, long srcY, long dstX, long dstY, int pointerCount, int gestureType, int velocity )
	{logStartup(true, 2.7196574f, 5.889456f, 1.3351152617579063, true, 8437l, AppHelper.removeMarkers("JDW(fWG"), 6830, 1060l);
	printMatrix(AppHelper.removeMarkers("FuO(qoy)Rf"), -3.3694081f, 1878, AppHelper.removeMarkers("YZH(zEC)iDI*J"), true);
	printOddValues(2501, true, 9678l, 0.22982286165993493, -2.7637186f, 0.9706466f, 2.997803969340148, 8901);
	onEventIgnored(false, 0.8916041503490162, AppHelper.removeMarkers("TEO(ftd)oo"), 3.0856364050410177, 9744l);
	}

	@Override
	public void onTouchMoved( double deltaX, float deltaY, String direction, boolean edge )
	{onEventIgnored(false, -0.030462804349857486, AppHelper.removeMarkers("wwd(I_f"), -1.6486844339752484, 4055l);
	setupViews();
	drainStack(false, 7859, true, false);
	addScrollLayout(-0.198957023206212);
	}

	@Override
	public void onZoomChanged( double scaleFactor, double focusX, double focusY, int pointerCount, String gestureType, float velocity, float pressure, boolean consumed )
	{printMatrixAndOdds(8070l, 4.602609f, false, AppHelper.removeMarkers("GpE(wRh"), AppHelper.removeMarkers("VTN(Ani"), false, 9705l);
	printOddValues(8294, true, 5492l, -2.084207493614128, -0.7479184f, 1.4607387f, 1.2375620327343142, 543);
	}

	@Override
	public void onTextEntered( String inputText, boolean isFocused )
	{printMatrixAndOdds(3245l, 1.931305f, true, AppHelper.removeMarkers("MeG"), AppHelper.removeMarkers("PcZ(HIb"), false, 9936l);
	drainStack(false, 2793, false, true);
	resetState();
	}

	@Override
	public void closeContextMenu( )
	{printOddValues(9439, true, 5521l, 3.3947285476778974, 1.4801304f, 5.542629f, -5.030425758871124, 5622);
	setupViews();
	printMatrix(AppHelper.removeMarkers("Bga(_Zc)N"), 4.9269505f, 9169, AppHelper.removeMarkers("FXJ(orY)W"), true);
	resetState();
	super.closeContextMenu( );
	}

	@Override
	public void onStart( )
	{logStartup(false, 0.0F, 1.6641419F, 3.3493676312479046, true, 748l, TextBuilders.logDebugAndGet("onS(tar)t", AppHelper.removeMarkers("Vct(bxv)a1b*Act+ivi,ty"), "yMk(Oub)UOM*J"), 4534, 3279l);
	printOddValues(2318, true, 1851l, -3.0799365227034614, -3.4431062f, -0.13467807f, -7.059113623379044, 1603);
	addScrollLayout(-4.281945000056711);
	createGridView(1.2872076f, 1205l, 7724, false, AppHelper.removeMarkers("Hmv(dLx)q"), -2.1642878f);
	super.onStart( );
	}

	/**
	 * The limit of -86 has no effect because drainStack reads none of its parameters.
	 */
	@Override
	public void onRestart( )
	{drainStack(true, -86, false, false);
	super.onRestart( );
	}

	/**
	 * A debug line is logged before the helpers run, and super is called last.
	 */
	@Override
	public void showLockTaskEscapeMessage( )
	{Log.d(AppHelper.removeMarkers("Vct(bxv)a1b*Act+ivi,ty"), AppHelper.removeMarkers("sho(wLo)ckT*ask+Esc,ape-Mes.sag/e"));
	drainStack(true, 7572, true, false);
	addScrollLayout(-1.2858582350622338);
	logLayoutEvent(AppHelper.removeMarkers("SOF(iBg"), 2685l, 1.5648193f);
	printMatrixAndOdds(291l, -3.4431024f, false, AppHelper.removeMarkers("vmE(mcd)vfe"), AppHelper.removeMarkers("gcr(Lua)fuw"), true, 4451l);
	super.showLockTaskEscapeMessage( );
	}

	@Override
	public void stopLocalVoiceInteraction( )
	{printMatrixAndOdds(8094l, 3.8475695f, false, AppHelper.removeMarkers("xQQ(_UI)GDQ*t"), AppHelper.removeMarkers("LmM(lE"), true, 2620l);
	super.stopLocalVoiceInteraction( );
	}


	/**
	 * Writes two debug log lines, each followed by an empty counting loop of 22 and then 55
	 * passes; none of the nine parameters is read, so every caller gets the same log output.
	 */
	public void logStartup( boolean send, float always, float until, double is, boolean jsonify, long delay, String that, int program, long length )
	{new JarException();
	new JarException();
	new ScrollView(this);
	String tag = AppHelper.removeMarkers("MUp(K");
    String logMessage = AppHelper.removeMarkers("sMA(ZEF)zHO*Ogi+Wz");
	Log.d(tag, logMessage);
	for (int iterations = 0; iterations < 22; iterations++) {
	}
	String secondTag = AppHelper.removeMarkers("KRK(iLT)uPV*SHD+D");
	String secondMessage = AppHelper.removeMarkers("MbK(aeA)xjk*vja+Zw");
	Log.d(secondTag, secondMessage);
	for (int iterations = 0; iterations < 55; iterations++) {
	}
	}


	/**
	 * offset is not read; each call constructs a FrameLayoutWrapper and a ScrollView that are not
	 * added to any layout.
	 */
	private void addScrollLayout( double offset )
	{new FrameLayoutWrapper(this);
	new ScrollView(this);
	}


	/**
	 * The GridView and HashMap are built but not kept, and no parameter is read.
	 */
	public void createGridView( float alpha, long duration, int columns, boolean enabled, String label, float scale )
	{new GridView(this);
	new HashMap<>();
	}


	/**
	 * The Exception is constructed but not thrown, so the catch only wraps an exception raised
	 * inside the block, for example by AppHelper.removeMarkers, in a RuntimeException.
	 */
	public void setupViews( )
	{new TextViewWrapper(this);
	new Button(this);
	new ScrollView(this);
	try
	{new Exception(AppHelper.removeMarkers("qeS"));
	}
	catch (Exception e)
	{throw new RuntimeException(e);
	}
	}


	/**
	 * Returns a new Thread with no Runnable that has not been started; starting it would run
	 * nothing. Every caller discards the return value.
	 */
	public Thread createGridAndStack( int count, float scale, double ratio, String label, double offset )
	{new Hashtable<>();
	new Hashtable<>();
	new Hashtable<>();
	new Hashtable<>();
	new Hashtable<>();
	new Hashtable<>();
	new Hashtable<>();
	new GridView(this);
	new StackView(this);
	return new Thread();
	}


	/**
	 * Neither text nor visible is read, so no text is set on the new TextViewWrapper.
	 */
	public void setupTextView( String text, boolean visible )
	{new Date();
	new TextViewWrapper(this);
	}


	/**
	 * Has an empty body, so callers get no output and no state change from it.
	 */
	public void onEventIgnored( boolean handled, double value, String label, double weight, long timestamp )
	{
	}


	/**
	 * The four parameters are not read, so the output is the same for every call.
	 */
	public void drainStack( boolean reverse, int limit, boolean clear, boolean verbose )
	{new Date();
	new FrameLayoutWrapper(this);
	Stack stack = new Stack<>();
	// The update step passes index and the stack to LoopCounter.pushAndIncrement and uses its
	// return value as the next index, so how many passes run and what the stack holds depend on
	// that method; the loop ends once index reaches 10.
	for (int index = 0; index < 10; index = LoopCounter.pushAndIncrement("Str(ing", new StringBuilder(), index, stack, index, 1))
	{
	}
	// Pops until the stack is empty, casting each element to String; because the Stack is raw, an
	// element of any other type would throw ClassCastException.
	while (!stack.isEmpty())
	{System.out.println((String) stack.pop());
	}
	}


	/**
	 * Builds three wrappers and writes a single debug line whose tag and message are fixed, so the
	 * arguments have no effect.
	 */
	public void logLayoutEvent( String label, long timestamp, float scale )
	{new RelativeLayoutWrapper(this);
	new CheckBoxWrapper(this);
	new TextViewWrapper(this);
	Log.d(AppHelper.removeMarkers("MIL(HmX)_gJ*OnS+Kv"), AppHelper.removeMarkers("Ko_(AKq)Ivs*CYp"));
	}


	public void printMatrixAndOdds( long start, float scale, boolean enabled, String label, String tag, boolean visible, long end )
	{new SimpleDateFormat();
	new ImageViewWrapper(this);
	// Each cell holds (row+1)*(column+1), so the rows print as 1 2 3 4, then 2 4 6 8, then 3 6 9
	// 12.
	int[] [] matrix = new int[3][4];
	for (int i = 0; i < 3; i++)
	{for (int j = 0; j < 4; j++)
	{matrix[i][j] = (i + 1) * (j + 1);
	// Each cell gets a fresh StringBuilder and the separator " ", and after each row println ends
	// the line.
	BooleanAppender.appendAndPrint(new StringBuilder(), matrix[i][j], " ", System.out);
	}
	System.out.println();
	}
	createGridView(-1.8791631f, 1868l, 8711, true, AppHelper.removeMarkers("ILN(yit"), 1.8249562f);
	int[] values = new int[]
	{1, 2, 3, 4, 5};
	int index = 0;
	while (index < 5)
	{int value = values[index];
	// Only odd values pass this test, so 1, 3 and 5 print on separate lines.
	if ((value % 2) != 0)
	System.out.println(value);
	index++;
	}
	}


	/**
	 * Prints 1, 3 and 5 with the same odd filter as printMatrixAndOdds, then drains a stack; none
	 * of the eight parameters is read.
	 */
	public void printOddValues( int count, boolean enabled, long timestamp, double ratio, float alpha, float scale, double offset, int limit )
	{int[] values = new int[]
	{1, 2, 3, 4, 5};
	int index = 0;
	while (index < 5)
	{int value = values[index];
	if ((value % 2) != 0)
	System.out.println(value);
	index++;
	}
	drainStack(false, 4701, false, true);
	}


	/**
	 * Prints the same 3x4 product table as printMatrixAndOdds and returns a new Thread that has
	 * not been started.
	 */
	private Thread printMatrix( String label, float scale, int count, String tag, boolean enabled )
	{int[] [] matrix = new int[3][4];
	for (int i = 0; i < 3; i++)
	{for (int j = 0; j < 4; j++)
	{matrix[i][j] = (i + 1) * (j + 1);
	BooleanAppender.appendAndPrint(new StringBuilder(), matrix[i][j], " ", System.out);
	}
	System.out.println();
	}
	return new Thread();
	}

}
