package com.drarivio.ebookconverter;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.util.Log;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** Класс, представляющий собой один файл для обработки */
public class Model {
   
    /** возможные состояния обраотки ебук файла */
    enum ConvertState {add, run, upload, convert, download, end,
    /**
     * The Uri constructor sets this when the source cannot be opened or its size is 0.
     */
    file_not_read,
    file_oversize};
    
    /** контекст для доступа к ContentResolver и каталогу кеша */
    public static Context context;
    /** вспомогательная переменная для подсчета количества попыток отправки файла*/
    int cnt_try;
    /** ссылка на файл для обработки на устройстве */
    private Uri uri; 
    public String title;
    public String subtitle; 
    /** имя файла */
    private String name; 
   
    /** полное имя исходноо файла вместе с путем */
    private String fullname;  
    /** полное имя результирующего файла вместе с путем */
    private String result_fullname; 
    /** ссылка для скачивания обработанного файла */
    private String url_download;
    /** выбранный формат конвертации */
    private String output_format; 
    /** идентификатор фала в базе конвертора */
    private String id_converter;
    public File file; 
    /** размер исходного файла (будет находится как только будет получен дескриптор)*/
    private long filesize_source;
     
    /** описание текущей операции */
    private String step_converter; 
    /** размер сконвертированного файла */
    private long filesize_result;
    /** текущий прогресс скачивания с сервера используется для отображения индикатора на главном экране*/
    private int download_progress; 
    /** текущий прогресс закачки на сервер используется для отображения индикатора на главном экране*/
    private int upload_progress; 
    private int contentDownload; 
    /** текущее состояние в конвертации */
    private ConvertState state_converter; 
   /** признак запрещенности действий со стороны пользователя */
    private boolean disabled; 
    /** признак того что файл был не найден*/
    private boolean file_not_found = false; 
    /** признак того что файл был успешно конвертирован */
    private boolean converter_success; 
    /** признак того что элемент был выбран для передачи на сервер */
    private boolean selected; 
    /** признак доступности сервера конвертации*/
    private boolean state_connect; 
    /** если пользователь задавал нумерацию страниц то этот признак будет установлен true */
    private boolean en_PageRange; 
    /** диапазон конвертируемых страниц (формат страниц 2-345, или 2-,4,6,8-10,45) */
    private String PageRange = ""; 
    /** автор из настроек*/
    private String EbookAuthor = ""; 
    /** заголок из настроек*/
    private String EbookTitle = ""; 
    /** целевое устройство из настроек*/
    private String EbookTarget = ""; 
    /** включена ли настройка обложки книги*/
    private boolean en_cover = false; 
    /** имя файла обложки книги*/
    private String cover = ""; 
    /** включена ли настройка оптимизации контента*/
    private boolean en_Heuristic = false; 
    /** включена ли настройка удаления первого изображения из книги*/
    private boolean en_remove1image = false; 
  
    /** лог обработки ебук файла */
    private String log;
  
    /**
     * признак того что файл не удалось скачать с сервера
     */
    private boolean download_error = false;
    /**
     * признак того что файл был загружен напрямую
     */
    private boolean external_download = false;
          
    /** переменная для сохранения описателя файла открываемого по uri */
    private FileDescriptor fileDescriptor;
    /** owner of fileDescriptor, kept so that its finalizer does not close the descriptor */
    private ParcelFileDescriptor parcelFileDescriptor;
    
    /** конструктор по умолчанию */
    public Model() {
        uri = null;
        file_not_found = false;
        PageRange = ""; // страница преобразования по умолчанию
        EbookAuthor = ""; // автор по умолчанию
        EbookTitle = ""; // заголок по умолчанию
        EbookTarget = ""; // целевое устройство по умолчанию
        en_PageRange = false; // признак умолчание включения в фоормат страниц преобразования выключено
        en_cover = false; // автиивация использования картинки в начале страници по умолчанию выключена
        cover = ""; // имя файла обложки по умолчанию
        en_Heuristic = false; // автиивация оптимизации по умолчанию выключена
        en_remove1image = false; // автиивация удаления первого изображения по умолчанию выключена
        download_error = false;
        external_download = false;
        fullname = "";
        cnt_try = 0; // счетчик недоставленного файла на сервер
        state_converter = ConvertState.add; // состояние по умолчанию для вновь добавленного файла
        // Only this constructor starts the item disabled; the Uri constructor leaves disabled
        // false.
        disabled = true;
        converter_success = false; // преобразование не удалось по умолчанию
        selected = false; // файл не выбра для обработки
        state_connect = true; // сервер доступен по умолчанию
    }
    
    /** 
     * Конструктор для элемента книги
     * @param open_file ссылка на открываемый файл
     */
    public Model(Uri open_file) {
        this.uri = open_file;
        cnt_try = 0;
        this.state_converter = ConvertState.add;

        try {
			// The descriptor is kept with its owner; getSize reads it here and getFileDescriptor
			// hands out the same one later.
			parcelFileDescriptor = context.getContentResolver().openFileDescriptor(uri, "r");
			fileDescriptor = parcelFileDescriptor.getFileDescriptor();
			// An invalid descriptor is only logged, and construction goes on to read its size
			// anyway.
			if (!fileDescriptor.valid()) {
				Log.e("Model", "Not valid fd");
			}
			// getSize also returns 0 when the size query fails, so both an empty source and a
			// failed query end in file_not_read.
			this.filesize_source = getSize(fileDescriptor);
			// если размер файла нулевой то это плохо
			if (filesize_source == 0)
				this.state_converter = ConvertState.file_not_read;
			
			this.name = getFileName(uri);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			this.state_converter = ConvertState.file_not_read;
			this.name = getFileName(uri);
		}
        
        this.converter_success = false;
        // при создании файла никто его не выбирает
        this.selected = false;
        // сервер считается доступным
        this.state_connect = true;
    
    }
    /**
     * A row of the file manager for a file or folder path; ".." stands for the parent folder and
     * cannot be ticked.
     * @param path full path of the file or folder
     */
    public Model(String path) {
        this();
        fullname = path;
        File f = new File(path);
        name = f.getName();
        filesize_source = f.length();
        disabled = path.equals("..");
    }
    /** создает временный файл из ссылки на него
     * @param sourceUri ссылка на исходный файл
     * @param fd дескриптор исходного файла
     * @param clear_cache удалить ли ранее созданные временные файлы */
    public static File getTempFile(String sourceUri, FileDescriptor fd, boolean clear_cache) {
    	// получаем путь к кешу
    	File cacheDir = context.getCacheDir();

		File fi_result = null;
		DataInputStream data;
		try {
			// попыталось удалить файлы кеша
			if (clear_cache) {
		    	for (File f : cacheDir.listFiles() ) {
		    		Log.e("Model", "cache " + f.getName());
		    		// The prefix must match the one passed to createTempFile below, so that only
		    		// copies made by this method are deleted.
		    		if (f.getName().startsWith("converter")) {
		    			f.delete();
		    		}
		    	}
		    	
			}

			try (InputStream in = context.getContentResolver().openInputStream(Uri.parse(sourceUri))) {
				data = new DataInputStream(in);
				try {
					fi_result = File.createTempFile("converter", null, context.getCacheDir());
				} catch (IOException e) {
					e.printStackTrace();
				}
				// Stops here if the temp file could not be created, so nothing is written.
				if (fi_result == null) return fi_result;
				try (FileOutputStream out = new FileOutputStream(fi_result)) {

					byte [] buffer = new byte[1024];
					int len;
					int allLen = 0;
					// read returns -1 at end of stream, which ends the loop.
					while ( (len = data.read(buffer)) > 0 ) {
						out.write(buffer, 0, len);
						// allLen is only used for the log line below and is an int, so it wraps past
						// about 2 GB; the copy itself is not affected.
						allLen += len;
					}
					out.flush();

					// Logs the copied byte count next to the length on disk so the two can be compared.
					Log.e("Model", "Length write file:" + Integer.toString(allLen) + ", filesize = " + Long.toString(fi_result.length()));
				}
			}

		} catch (FileNotFoundException e) {
			e.printStackTrace();
			fi_result = null;
		} catch (IOException e) {
			Log.e("Model", "Error while creating file " + e.getMessage());
			fi_result = null;
		}
		
    	// Null when the source cannot be opened, the temp file cannot be created or the copy fails,
    	// so no partial copy is returned.
    	return fi_result;
    }
    /** получание дескриптора этого файла */
    public FileDescriptor getFileDescriptor() {
    	return fileDescriptor;
    }
    /** возвращает по дескриптору файла размер этого файла
     * */
    public long getSize(FileDescriptor fd)
    {    	
    	long res = 0;
    	FileInputStream in = new FileInputStream(fd);
        try {
          // Size comes from the channel of the open descriptor, not from a path, so it works for
          // content URIs.
          res = in.getChannel().size();
        } catch (IOException e) {
          e.printStackTrace();
        }
        return res;
    }
    
    /** Функция получения имени файла по ссылке на этот файл
     */
    public String getFileName(Uri uri) {
        String result = null;
        if (uri.getScheme().equals("content")) {
          Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
          try {
            if (cursor != null && cursor.moveToFirst()) {
              // DISPLAY_NAME is the column content providers use for the name shown to the
              // user.
              int id = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
              result = cursor.getString(id);
            }
          } finally {
            if (cursor != null) {
              cursor.close();
            }
          }
        }
        // Fallback for non-content URIs or a missing name: last path segment, e.g.
        // "/storage/books/a.fb2" gives "a.fb2".
        if (result == null) {
          result = uri.getPath();
          int cut = result.lastIndexOf('/');
          if (cut != -1) {
            result = result.substring(cut + 1);
          }
        }
        return result;
      }

    int getContentDownload() {
		return contentDownload;
	}

	int getDownload_progress() {
		return download_progress;
	}

	String getEbookAuthor() {
		return EbookAuthor;
	}

	public String getEbookTarget() {
		return EbookTarget;
	}

	String getEbookTitle() {
		return EbookTitle;
	}

	public File getFileCover() {
		// An empty cover name means no cover; this check does not look at en_cover.
		if (cover.length() <= 0)
			return null;
		// если путь на файл обложки начинается с content то это ссылка на файл
		if (cover.startsWith("content")) {
			// A cover set as a content URI is copied into the cache, because the caller needs a
			// File.
			Uri uri = Uri.parse(cover);
			try (ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(uri, "r")) {
				FileDescriptor fileDescriptor = pfd.getFileDescriptor();
				
				if (!fileDescriptor.valid()) {
					Log.e("Model", "Not valid fd cover");
					return null;
				}
				long filesize = getSize(fileDescriptor);
				// если размер файла нулевой то это плохо
				if (filesize == 0)
					return null;
				
				// Passing false keeps the other temp copies in the cache, such as the source
				// book's copy.
				return getTempFile(cover, fileDescriptor, false);
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}
			
		} else {
			File f = new File(cover);
			if (f.isDirectory())
				return null;
			
			// File.length() is 0 for a missing file as well as an empty one, so both yield null.
			if (f.length() == 0)
				return null;
			return f;
		}
	}

	long getFilesize_result() {
		return filesize_result;
	}
	
	/** получение размера исходного файла */
	long getFilesize_source() {
		return filesize_source;
	}

	String getFullName() {
		return fullname;
	}

	String getId_converter() {
		return id_converter;
	}
    
    public String getLog() {
		return log;
	}

	public String getName() {
		return name;
	}

	String getOutput_format() {
		return output_format;
	}

	String getPageRange() {
		return PageRange;
	}

	String getResult_fullname() {
		return result_fullname;
	}

	String getResult_name() {
		// With no slash, lastIndexOf gives -1 and the whole string is returned;
		// "/sdcard/out/book.epub" gives "book.epub".
		return result_fullname.substring(result_fullname.lastIndexOf("/") + 1);
	}
	
	ConvertState getState_converter() {
		return state_converter;
	}

	String getStep_converter() {
		return step_converter;
	}

	int getUpload_progress() {
		return upload_progress;
	}

	public Uri getUri() {
		return uri;
	}

	String getUrl_download() {
		return url_download;
	}

	boolean isDisabled() {
		return disabled;
	}

	boolean isDownload_error() {
		return download_error;
	}

	public boolean isEn_Heuristic() {
		return en_Heuristic;
	}

	boolean isEn_PageRange() {
		return en_PageRange;
	}

	public boolean isEn_cover() {
		return en_cover;
	}

	public boolean isEn_remove1image() {
		return en_remove1image;
	}

	boolean isExternal_download() {
		return external_download;
	}

	boolean isFile_not_found() {
		return file_not_found;
	}

	boolean isSelected() {
		return selected;
	}

	boolean isState_connect() {
		return state_connect;
	}

	boolean isSuccessConvert() {
		return converter_success;
	}

	void setContentDownload(int contentDownload) {
		this.contentDownload = contentDownload;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	void setDownload_error(boolean download_error) {
		this.download_error = download_error;
	}

	void setDownload_progress(int download_progress) {
		this.download_progress = download_progress;
	}

	void setEbookAuthor(String ebookAuthor) {
		EbookAuthor = ebookAuthor;
	}

	public void setEbookTarget(String ebookTarget) {
		EbookTarget = ebookTarget;
	}

	void setEbookTitle(String ebookTitle) {
		EbookTitle = ebookTitle;
	}

	public void setEn_Heuristic(boolean en_Heuristic) {
		this.en_Heuristic = en_Heuristic;
	}

	void setEn_PageRange(boolean en_PageRange) {
		this.en_PageRange = en_PageRange;
	}

	public void setEn_cover(boolean en_cover) {
		this.en_cover = en_cover;
	}

	public void setEn_remove1image(boolean en_remove1image) {
		this.en_remove1image = en_remove1image;
	}

	void setExternal_download(boolean external_download) {
		this.external_download = external_download;
	}

	void setFile_not_found() {
		// The flag can only be raised, never reset.
		this.file_not_found = true;
	}

	void setFilesize_result(long filesize_result) {
		this.filesize_result = filesize_result;
	}

	void setId_converter(String id_converter) {
		this.id_converter = id_converter;
	}

	public void setLog(String log) {
		this.log = log;
	}

	public void setName(String name) {
		this.name = name;
	}

	void setOutput_format(String output_format) {
		this.output_format = output_format;
	}

	void setPageRange(String pageRange) {
		PageRange = pageRange;
	}

	void setResult_fullname(String result_fullname) {
		this.result_fullname = result_fullname;
	}

	void setSelected(boolean selected) {
		this.selected = selected;
	}

	void clearState_connect() {
		// Only ever clears the flag; nothing in this class sets it back to true.
		this.state_connect = false;
	}

	void setState_converter(ConvertState state_converter) {
		this.state_converter = state_converter;
	}
	
	void setStep_converter(String step_converter) {
		this.step_converter = step_converter;
	}

	void setSuccessConvert(boolean converter_success) {
		this.converter_success = converter_success;
	}
	void setUpload_progress(int upload_progress) {
		this.upload_progress = upload_progress;
	}
	
	void setUrl_download(String url_result) {
		this.url_download = url_result;
	}

}
