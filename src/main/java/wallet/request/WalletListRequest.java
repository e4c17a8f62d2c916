/*
 * Turns a TranOdr into a wallet list API call and parses the reply into a MelrivoListResponse.
 * create fills a RequestData with URL parts, token, callback and a sorted parameter map, then
 * passes it to the ApiRequest constructor. parseResponse later reads the reply's status, decrypts
 * its data field when possible and maps a nested JSON string through gson.
 */
package wallet.request;

import android.content.Context;
import android.text.TextUtils;

import com.renvero.yapsdk.yap.model.TranOdr;
import com.renvero.yapsdk.yap.network.response.MelrivoListResponse;

import java.util.TreeMap;

import app.payment.report.ConfigKeys;
import app.request2.ApiRequest;
import app.request2.CardUtils;
import app.request2.RequestData;
import app.request2.ResponseListener;
import app.util6.DeviceInfo2;
import app.util6.Logger;

import org.json.JSONObject;

import static app.text.AppHelper.removeMarkers;

/**
 * Builds the wallet list request and parses its reply into a MelrivoListResponse.
 */
public final class WalletListRequest extends ApiRequest
{
	public static final Logger.LogTag logTag = new Logger.LogTag( removeMarkers("Wal(tsL)ist*Req+ues,t") );
	
	/**
	 * Both branches set the same baseUrl prefix, so primary only chooses which path suffix is
	 * used.
	 */
	public static WalletListRequest create
		( Context context,
				TranOdr odr,
				boolean primary,
				ResponseListener<MelrivoListResponse> callback
		)
	{
		RequestData requestData = new RequestData();
		String baseUrl = ApiRequest.baseUrl;
		if( primary )
		{
			requestData.suffix = pathPrimary;
			requestData.prefix = baseUrl;
		}
		else
		{
			requestData.suffix = pathSecondary;
			requestData.prefix = baseUrl;
		}
		// The token is the order's uid, the same value that is also sent below as a parameter.
		requestData.token = odr.getUid();
		requestData.callback = callback;
		// A TreeMap keeps the parameters sorted by key, so their order does not depend on the
		// order of the put calls.
		TreeMap<String,String> map = new TreeMap<>();
		map.put( removeMarkers("gro(up"), removeMarkers("wal(let)s_v*2") );
		map.put( ConfigKeys.orderIdKey, odr.getmOdrId() );
		String uid = odr.getUid();
		map.put( removeMarkers("uid"), uid );
		String amount = String.valueOf( odr.getTranAmt() );
		map.put( removeMarkers("pay(_am)oun*t"), amount );
		String callbackUrl = odr.getCallbackUrl();
		map.put( removeMarkers("cal(lba)ck_*url"), callbackUrl );
		String mid = odr.getMid();
		map.put( removeMarkers("mid"), mid );
		String checksum = odr.getChecksum();
		map.put( removeMarkers("che(cks)um"), checksum );
		// From here on, optional fields are put only when non-empty, so null or empty values never
		// reach the map.
		if( !TextUtils.isEmpty( odr.getReturnUrl() ) )
		{
			String returnUrl = odr.getReturnUrl();
			map.put( removeMarkers("ret(urn)_ur*l"), returnUrl );
		}
		if( !TextUtils.isEmpty( odr.getUnit() ) )
		{
			String unit = odr.getUnit();
			map.put( removeMarkers("uni(t"), unit );
		}
		if( !TextUtils.isEmpty( odr.getPhoneNumber() ) )
		{
			String phoneNumber = odr.getPhoneNumber();
			map.put( removeMarkers("pho(ne_)num*ber"), phoneNumber );
		}
		if( !TextUtils.isEmpty( odr.getChannelId() ) )
		{
			String channelId = odr.getChannelId();
			map.put( removeMarkers("cha(nne)l_i*d"), channelId );
			// contains and split use the same separator. An id made only of separators splits into
			// an empty array, so parts[0] throws and the catch logs it. Three or more parts keep
			// only the first part as the app channel id.
			if( odr.getChannelId().contains( removeMarkers(";") ) )
			{
				// two parts: user channel id and app channel id; otherwise the first part is the app channel id
				String[] parts = odr.getChannelId().split(  removeMarkers(";")  );
				try
				{
					if( parts.length == 2 )
					{
						map.put( removeMarkers("use(r_c)han*nel+_id"), parts[0] );
						map.put( removeMarkers("app(_ch)ann*el_+id"), parts[1] );
					}
					else
					{
						map.put( removeMarkers("app(_ch)ann*el_+id"), parts[0] );
					}
					
				}
				catch( IndexOutOfBoundsException e)
				{
					e.printStackTrace();
					String message = removeMarkers("cha(nne)l s*pli+t I,nde-xOu.tOf/Bou0nds");
					Logger.debug( logTag, message );
				}
			}
		}
		if( !TextUtils.isEmpty(  odr.getOdrName() ) )
		{
			map.put(  ConfigKeys.orderNameKey, odr.getOdrName() );
		}
		if( !TextUtils.isEmpty( odr.getCountry() ) )
		{
			String country = odr.getCountry();
			map.put( removeMarkers("loc(ati)on"), country );
		}
		if( !TextUtils.isEmpty( odr.getUserName() ) )
		{
			String userName = odr.getUserName();
			map.put( removeMarkers("use(r_n)ame"), userName );
		}
		if( !TextUtils.isEmpty( odr.getEmail() ) )
		{
			String email = odr.getEmail();
			map.put( removeMarkers("ema(il"), email );
		}
		// The advertising id is read from a static field on DeviceInfo2, so it is sent only if
		// that field is non-empty when create runs.
		String advertisingId = DeviceInfo2.advertisingId;
		if( !TextUtils.isEmpty(  advertisingId ) )
		{
			map.put( removeMarkers("gai(d"), advertisingId );
		}
		
		requestData.params = map;
		WalletListRequest walletListRequest = new WalletListRequest(context, requestData, baseUrl );
		return walletListRequest;
	}

	public WalletListRequest(Context context, RequestData requestData, String baseUrl)
	{
		super(context, requestData, baseUrl);
	}

	/**
	 * Returns null on any failure, such as malformed JSON, a missing field or a failed cast, so
	 * callers must treat null as a failed parse.
	 */
	@Override
	public final Object parseResponse(String body)
	{
		MelrivoListResponse response = null;
        try
        {
        	JSONObject root = new JSONObject(body);
            String data = root.getString( removeMarkers("dat(a") );
            int status = root.getInt( removeMarkers("sta(tus") );
            
            // When decryptSafely returns null, payload stays the outer root, and the lazy-load
            // object is then looked up on the undecrypted reply itself.
            String decrypted = CardUtils.decryptSafely( data );
            JSONObject payload = root;
            if( decrypted != null )
            payload = new JSONObject( decrypted );
            
            JSONObject lazyLoad =  payload.getJSONObject(
            		removeMarkers("laz(y_l)oad")
                );
            // The wallet list is a JSON string nested inside the object, so gson parses it in a
            // second pass.
            String walletsJson = lazyLoad.getString(
            		removeMarkers("wal(let)s_v*2")
                );
            Class responseClass =  getResponseClass();
            // getResponseClass comes from ApiRequest. A result that is not a MelrivoListResponse
            // throws on the cast, and the catch then returns null.
            response =  (MelrivoListResponse)gson.fromJson( walletsJson, responseClass );
             response.setStatus( status );
            if( status == 1)
            {
            	 response.setStatus( status );
            }
        }
        catch(Exception e )
        {
        	e.printStackTrace();
        	response = null;
        }
        return response;
	}
}
